/*
 * Drags a window added through WindowManager under the finger and snaps it to the nearer side edge
 * when the finger lifts. ACTION_DOWN records the raw touch point and the window's starting
 * position, ACTION_MOVE shifts the window by the finger's offset, and ACTION_UP animates x to 0 or
 * to the screen width minus the view's width. Two downs less than 500 ms apart are reported as a
 * double tap. The same layoutParams object is changed in place and sent back to the WindowManager
 * at each step.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ScreenUtils

/**
 * 小窗口位置
 */
class GslFloatTouchListener(
    private val windowManager: WindowManager?,
    private val layoutParams: WindowManager.LayoutParams,
    private val rootView: View?
) : View.OnTouchListener {
    /**
     * Raw screen coordinates are used so the offsets do not shift as the window itself moves.
     */
    private var oldX = 0f  // 开始移动X
    private var oldY = 0f  // 开始移动Y
    private var windowX = 0    // 刚开始窗口的x坐标
    private var windowY = 0    // 刚开始窗口的y座标
    private var lastClickTime: Long = 0
    private var onClickListener: OnClickListener? = null
    fun setOnClickListener(clickListener: OnClickListener) {
        onClickListener = clickListener
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                oldX = event.rawX
                oldY = event.rawY
                windowX = layoutParams.x
                windowY = layoutParams.y
                val time = System.currentTimeMillis()
                // For downs at 1000 and 1300 ms this reports a double tap. lastClickTime is not
                // updated on that path, so another down at 1450 also counts.
                if (time - lastClickTime < 500) {
                    onClickListener?.onDoubleTap()
                    return true
                }
                lastClickTime = time
            }
            MotionEvent.ACTION_MOVE -> {
                // With windowX 100, a down at rawX 300 and a move to rawX 350, x becomes 150.
                layoutParams.x = (windowX + event.rawX - oldX).toInt()
                layoutParams.y = (windowY + event.rawY - oldY).toInt()
                updateViewLayout()
            }
            // The window's left edge is compared with half the screen width. With a width of 1080,
            // x 600 snaps right to 1080 minus the view's width, and x 400 snaps to 0.
            MotionEvent.ACTION_UP -> {
                //自动贴边
                if ((layoutParams.x * 1.0) >= (screenWidth / 2.0)) {
                    //window在右边
                    val animator = ValueAnimator.ofInt(layoutParams.x, screenWidth - (rootView?.measuredWidth ?: 0))
                    animator.duration = 200
                    animator.addUpdateListener { animation: ValueAnimator ->
                        val animatedValue = animation.animatedValue as Int
                        layoutParams.x = animatedValue
                        updateViewLayout()
                    }
                    animator.start()
                } else {
                    val animator = ValueAnimator.ofInt(layoutParams.x, 0)
                    animator.duration = 200
                    animator.addUpdateListener { animation: ValueAnimator ->
                        val animatedValue = animation.animatedValue as Int
                        layoutParams.x = animatedValue
                        updateViewLayout()
                    }
                    animator.start()
                }
            }
        }
        // Every event is consumed, so the view's own click handling never sees these touches.
        return true
    }

    private fun updateViewLayout() {
        // Updates are skipped when the view has no window token, such as when it is not attached
        // while the animation is still running.
        if (rootView?.windowToken != null) {
            windowManager?.updateViewLayout(rootView, layoutParams as ViewGroup.LayoutParams)
        }
    }

    interface OnClickListener {
        fun onDoubleTap()
    }

    /**
     * The width is captured once at construction and is not refreshed on rotation.
     */
    private var screenWidth: Int

    init {
        val context = rootView?.context
        // Falls back to ScreenUtils when there is no root view to supply display metrics.
        screenWidth = context?.resources?.displayMetrics?.widthPixels ?: ScreenUtils.getScreenWidth()
    }
}
