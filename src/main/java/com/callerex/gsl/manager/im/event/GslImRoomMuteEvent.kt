package com.callerex.gsl.manager.im.event

/**
 * Room mute signal: the room (or parent room) and whether it is muted (1) or not.
 */
class GslImRoomMuteEvent {
    data class Body(val roomId: Int = 0, val mute: Int = 0)
}
