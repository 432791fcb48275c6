/*
 * Receives the value change from a right-side gesture and whether it has ended.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnGestureRightListener {
    fun callback(changeValue: Float,end:Boolean)
}
