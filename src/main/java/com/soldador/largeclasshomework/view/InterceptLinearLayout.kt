/*
 * Swallows touches on demand: after isInterceptTouchEvent(true), both overrides return true, so
 * children never receive a gesture and this layout consumes it.
 */
package com.soldador.largeclasshomework.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/** A LinearLayout that can hold back every touch from its children (isInterceptTouchEvent(true)). */
class InterceptLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var intercept = false

    fun isInterceptTouchEvent(intercept: Boolean) {
        this.intercept = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = intercept || super.onInterceptTouchEvent(ev)

    /**
     * Consuming the event here also stops the gesture from passing up to the parent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = intercept || super.onTouchEvent(event)
}
