/*
 * Seek lifecycle callbacks: the start position, progress while seeking, and the end position.
 */
package com.renvitix.alivideo.listener

interface OnSeekListener {

    fun onSeekStart(position: Int)
    fun onProgressChanged(progress: Int)
    fun onSeekEnd(position: Int)
}
