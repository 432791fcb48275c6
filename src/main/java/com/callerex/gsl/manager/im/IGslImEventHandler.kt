package com.callerex.gsl.manager.im

import com.callerex.gsl.common.GslException

/**
 * Events of the chat module.
 */
interface IGslImEventHandler {
    fun onInitialized() {}

    fun onError(e: GslException)

    /** The own mute state changed: [mute] is the sum of [state]. */
    fun onMute(mute: Boolean, state: IGslImMuteState) {}

    /** Another user was muted or allowed to speak. */
    fun onUserMute(userId: String, mute: Boolean) {}
}
