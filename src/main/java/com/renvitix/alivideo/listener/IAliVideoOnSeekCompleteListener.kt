/*
 * Callback fired when a seek operation has finished.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnSeekCompleteListener {
    fun onSeekComplete()
}
