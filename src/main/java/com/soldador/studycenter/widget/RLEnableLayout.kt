package com.soldador.studycenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * A lesson-card action (button with its hint). Unlit (setLight(false)) it shows dimmed and its child
 * button takes no touches; enum names why it is unlit (the card's state code, -1 for none).
 */
class RLEnableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    var enumValue: Int = -1
        private set
    var lit: Boolean = true
        private set

    fun setEnum(value: Int) {
        enumValue = value
    }

    fun setLight(light: Boolean) {
        lit = light
        alpha = if (light) 1f else 0.4f
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = !lit || super.onInterceptTouchEvent(ev)
}
