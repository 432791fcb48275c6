package com.callerex.gsl.manager.im.event

/**
 * User mute signal: the user and whether they are muted (1) or not.
 */
class GslImUserMuteEvent {
    data class Body(val userId: String? = null, val mute: Int = 0)
}
