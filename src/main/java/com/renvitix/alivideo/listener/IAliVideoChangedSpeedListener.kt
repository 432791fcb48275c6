/*
 * Notified with the new playback speed whenever it is changed.
 */
package com.renvitix.alivideo.listener

interface IAliVideoChangedSpeedListener {

    fun onChangedSpeed(speed: Float)
}
