package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.manager.playback.beans.GslPlaybackConfiguration

/**
 * Playback manager of the live SDK: set up once before a playback room opens, recycled when it
 * closes.
 */
object IGslPlaybackManager {
    private var configuration: GslPlaybackConfiguration? = null

    /** The clock of the playback being shown; null while no playback is open (in live rooms). */
    var playbackTimer: GslPlaybackTimer? = null

    @JvmName("playbackTimerOf")
    fun getPlaybackTimer(): GslPlaybackTimer? = playbackTimer

    @JvmStatic
    @JvmOverloads
    fun initialize(callback: GslCallback?, configuration: GslPlaybackConfiguration = GslPlaybackConfiguration()) {
        this.configuration = configuration
        callback?.onSuccess()
    }

    @JvmStatic
    @JvmOverloads
    fun recycle(callback: GslCallback? = null) {
        configuration = null
        callback?.onSuccess()
    }
}
