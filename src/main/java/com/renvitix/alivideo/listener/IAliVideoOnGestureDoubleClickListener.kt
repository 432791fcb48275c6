/*
 * Callback invoked for a double-tap gesture.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnGestureDoubleClickListener {
    fun callback()
}
