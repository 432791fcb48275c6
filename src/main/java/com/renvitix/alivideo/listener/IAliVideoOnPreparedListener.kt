/*
 * Callback invoked once the player has finished preparing the media.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnPreparedListener {
    fun onPrepared()
}
