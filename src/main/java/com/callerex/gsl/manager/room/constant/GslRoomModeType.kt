package com.callerex.gsl.manager.room.constant

/** Layout of a live room (room server's "mode"). */
enum class GslRoomModeType(val code: Int) {
    ROOM_STATE_UNKNOWN(0),
    ROOM_STATE_1VN_SUBCLASS_STAND(1),
    ROOM_STATE_1VN_SUBCLASS_SIT(2),
    ROOM_STATE_1V1_SIT_NEW(3);

    companion object {
        fun parse(code: Int): GslRoomModeType = values().firstOrNull { it.code == code } ?: ROOM_STATE_UNKNOWN
    }
}
