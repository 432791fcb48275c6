/*
 * Single callback fired when playback has completed.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnCompletionListener {
    fun onCompletion()
}
