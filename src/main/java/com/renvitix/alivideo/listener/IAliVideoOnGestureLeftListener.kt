/*
 * Receives the value change from a left-side gesture and whether it has ended.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnGestureLeftListener {

    fun callback(changeValue: Float,end:Boolean)
}
