/*
 * Reports a drag seek that succeeded, with positions before and after, or one refused under a
 * strategy code.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnDragSeekListener {

    fun onDragSeekSuccess(positionBeforeSeek: Int, positionAfterSeek: Int)

    fun onDragSeekBan(dragSeekStrategy: Int)
}
