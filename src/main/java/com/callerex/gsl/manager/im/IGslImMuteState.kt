package com.callerex.gsl.manager.im

/**
 * Where a mute comes from: the parent room, the room, or the user alone.
 */
interface IGslImMuteState {
    fun isParentRoomMute(): Boolean

    fun isRoomMute(): Boolean

    fun isSelfMute(): Boolean
}

internal class GslImMuteState(
    private val parentRoomMute: Boolean,
    private val roomMute: Boolean,
    private val selfMute: Boolean
) : IGslImMuteState {
    override fun isParentRoomMute() = parentRoomMute

    override fun isRoomMute() = roomMute

    override fun isSelfMute() = selfMute

    override fun toString() = "GslImMuteState(parentRoomMute=$parentRoomMute, roomMute=$roomMute, selfMute=$selfMute)"
}
