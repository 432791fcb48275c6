package com.callerex.gsl.manager.playback

import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean

/**
 * A playback of the live SDK (written for the group-live part, which reads only its info).
 */
interface IGslPlayback {
    fun getInfo(): GslPlaybackInfoBean?
}
