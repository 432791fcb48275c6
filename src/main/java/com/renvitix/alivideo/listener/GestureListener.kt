/*
 * Receives touch gestures: double, single and long taps, gesture end, and horizontal or left/right
 * vertical drags given as start and current coordinates.
 */
package com.renvitix.alivideo.listener

interface GestureListener {

    fun onDoubleTap()

    fun onSingleTap()

    fun onLongPress()

    fun onGestureEnd()

    fun onHorizontalDistance(downX: Float, nowX: Float)

    fun onLeftVerticalDistance(downY: Float, nowY: Float)

    fun onRightVerticalDistance(downY: Float, nowY: Float)
}
