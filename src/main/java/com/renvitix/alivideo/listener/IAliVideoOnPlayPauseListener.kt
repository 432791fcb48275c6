/*
 * Notified when playback starts, pauses or completes.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnPlayPauseListener {
    fun onPlay()

    fun onPause()

    fun onCompletion()
}
