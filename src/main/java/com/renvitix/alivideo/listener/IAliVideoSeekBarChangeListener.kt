/*
 * Tracks seek bar use: touch start, progress changes, touch stop, and raw move coordinates.
 */
package com.renvitix.alivideo.listener

interface IAliVideoSeekBarChangeListener {

    fun onStartTrackingTouch()
    fun onProgressChanged(progress: Int)
    fun onStopTrackingTouch()
    fun onMoveTouchEvent(x: Float, y: Float)
}
