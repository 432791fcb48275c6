/*
 * Gives every playback-timer callback an empty default body, so an implementation overrides only
 * the events it needs.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslException

/** Events of a playback timer; every one is optional. */
interface IGslPlaybackTimerEventHandler {
    fun onInitialized() {}
    fun onLoaded() {}
    /**
     * relative is the time within the playback; absolute adds the playback's recorded start time
     * to it.
     */
    fun onTimer(relative: Long, absolute: Long) {}
    fun onStart() {}
    fun onStop() {}
    fun onSuspend(position: Long) {}
    fun onSeeking() {}
    fun onSeeked() {}
    fun onWaiting() {}
    fun onEnd() {}
    fun onError(e: GslException) {}
    fun onSceneChanged(data: String) {}
    fun onMediaAdd(media: IGslPlaybackMedia) {}
    fun onMediaRemove(media: IGslPlaybackMedia) {}
    fun onPlaybackChanged(oldPlayback: IGslPlayback?, newPlayback: IGslPlayback) {}
}
