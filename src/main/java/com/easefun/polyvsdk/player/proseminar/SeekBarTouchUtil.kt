/*
 * Widens the touch area of a SeekBar by putting a touch listener on its parent. Touches within a
 * vertical margin of the bar are passed on to the bar as new events, with y moved to the bar's
 * vertical centre and x clamped to the bar's width. dp2px turns the default 16dp margin into
 * pixels.
 */
package com.easefun.polyvsdk.player.proseminar

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import com.callerex.gaosil.util.BaseUtils

object SeekBarTouchUtil {

    /**
     * 扩大点击和拖动范围
     *
     * @param size       上下扩展的范围
     */
    fun touchExtension(
        seekParent: View,
        seekBar: SeekBar,
        size: Int = dp2px(16F)
    ) {
        val seekRect = Rect()
        seekParent.setOnTouchListener { _, event ->
            seekBar.getHitRect(seekRect)
            // Only touches within size pixels above or below the bar's hit rect are forwarded.
            // Other touches return false, so the parent handles them.
            return@setOnTouchListener if (event.y >= seekRect.top - size && event.y <= seekRect.bottom + size) {
                val y: Float = (seekRect.top + seekRect.height() / 2).toFloat()
                // x is made relative to the bar's left edge and clamped. For example, with the bar
                // at left 40 and width 200, a touch at 20 gives 0 and a touch at 300 gives 200.
                val value: Float = (event.x - seekRect.left).run {
                    when {
                        this < 0 -> 0F
                        this > seekRect.width() -> seekRect.width().toFloat()
                        else -> this
                    }
                }
                return@setOnTouchListener seekBar.onTouchEvent(
                    MotionEvent.obtain(
                        event.downTime,
                        event.eventTime,
                        event.action, value, y, event.metaState
                    )
                )
            } else false
        }
    }

    fun dp2px(dp: Float): Int {
        // Returns -1 when BaseUtils has no context.
        val context = BaseUtils.context() ?: return -1
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }
}
