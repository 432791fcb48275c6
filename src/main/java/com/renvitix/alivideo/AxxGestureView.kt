/*
 * Feeds every touch to a GestureDetector and turns its callbacks into GestureListener calls for
 * taps, double taps, long press and drags. The first scroll of each gesture fixes the drag kind,
 * which is reset on every down. Later scrolls report the start and current coordinate along that
 * axis. ACTION_UP or ACTION_CANCEL reports onGestureEnd whether or not a drag happened.
 */
package com.renvitix.alivideo

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.renvitix.alivideo.listener.GestureListener

/**
 * Touch layer over the player: taps, long press, and a drag that is horizontal, or vertical on
 * the left or right half; the end of a drag is reported as gesture end.
 */
class AxxGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * When this is null, gestures are still detected but nothing is reported.
     */
    private var gestureListener: GestureListener? = null

    /** 0 none yet, 1 horizontal, 2 left vertical, 3 right vertical */
    private var dragType = 0

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Each new touch resets the drag kind, so the next scroll decides it afresh.
            dragType = 0
            // Returning true claims the down event, so the view keeps receiving the rest of the
            // gesture.
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            gestureListener?.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            gestureListener?.onDoubleTap()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            gestureListener?.onLongPress()
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Without a recorded down event there is no start point, so the scroll is ignored.
            val down = e1 ?: return false
            if (dragType == 0) {
                // Ties count as horizontal. For example, in a view 1000 px wide, a drag from (300,
                // 400) to (310, 480) is vertical and starts left of 500, so it is type 2.
                dragType = if (Math.abs(e2.x - down.x) >= Math.abs(e2.y - down.y)) 1
                else if (down.x < width / 2f) 2 else 3
            }
            when (dragType) {
                // Passes the down and current x rather than the step distance, so the listener
                // sees the total travel since the touch began.
                1 -> gestureListener?.onHorizontalDistance(down.x, e2.x)
                2 -> gestureListener?.onLeftVerticalDistance(down.y, e2.y)
                3 -> gestureListener?.onRightVerticalDistance(down.y, e2.y)
            }
            return true
        }
    })

    fun setOnGestureListener(listener: GestureListener?) {
        gestureListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = detector.onTouchEvent(event)
        // Gesture end fires on every up or cancel, including after taps.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            gestureListener?.onGestureEnd()
        }
        // Falls back to View's own handling when the detector did not consume the event.
        return handled || super.onTouchEvent(event)
    }
}
