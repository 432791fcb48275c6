package com.callerex.gsl.manager.room.constant

/** State of a live room with the number the room server uses for it. */
enum class GslRoomState(val code: Int) {
    ROOM_STATE_UNKONW(0),
    ROOM_STATE_WAITING(1),
    ROOM_STATE_LIVING(2),
    ROOM_STATE_SUSPEND(3),
    ROOM_STATE_END(4);

    companion object {
        fun parse(code: Int): GslRoomState = values().firstOrNull { it.code == code } ?: ROOM_STATE_UNKONW
    }
}
