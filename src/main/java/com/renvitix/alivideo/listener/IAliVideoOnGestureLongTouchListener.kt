/*
 * Called with start true when a long press begins and false when it stops.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnGestureLongTouchListener {
    fun callback(start: Boolean)
}
