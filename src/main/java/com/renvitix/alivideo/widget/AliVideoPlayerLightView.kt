/*
 * Shows a brightness percentage overlay by reusing the centre volume layout with the brightness
 * icon swapped in. Each constructor inflates the layout, finds the container, text and icon, and
 * hides the container. setViewLightValue then writes the clamped percent and either shows the
 * container or, when end is true, hides it.
 */
package com.renvitix.alivideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.alivideo.R

/**
 * 播放器调整亮度View
 */
class AliVideoPlayerLightView : FrameLayout {
    private lateinit var view: View
    private lateinit var rl_gesture: ConstraintLayout
    private lateinit var tv_gesture: AppCompatTextView
    private lateinit var iv_gesture: AppCompatImageView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        view = LayoutInflater.from(context).inflate(R.layout.alivideo_player_media_center_volume, this)
        findIdAndNew()
        iv_gesture.setImageResource(R.drawable.alivideo_brightness)
        hideLightView()
    }

    private fun findIdAndNew() {
        rl_gesture = view.findViewById(R.id.rl_gesture)
        tv_gesture = view.findViewById(R.id.tv_gesture)
        iv_gesture = view.findViewById(R.id.iv_gesture)
    }

    fun hideLightView(){
        // Only the container is hidden; the text and icon keep their state.
        rl_gesture.visibility = View.GONE
    }

    /**
     * end 是否需要隐藏UI
     */
    fun setViewLightValue(light: Int, end: Boolean) {
        // Values are clamped only for display, e.g. -5 shows "0%", 120 shows "100%" and 42 shows
        // "42%".
        if (light <= 0) {
            tv_gesture.text = "0%"
        } else if (light >= 100) {
            tv_gesture.text = "100%"
        } else {
            tv_gesture.text = "$light%"
        }

        // The text is still updated when end is true, so the last value remains for the next time
        // the overlay appears.
        if (end) {
            rl_gesture.visibility = View.GONE
        } else {
            rl_gesture.visibility = View.VISIBLE
        }
    }
}
