package com.callerex.gsl.manager.room.constant

/** Default stream of a room: the camera/media stream or the courseware. */
enum class GslRoomStreamType(val code: Int) {
    ROOM_STREAM_TYPE_MEDIA(0),
    ROOM_STREAM_TYPE_COURSEWARE(1);

    companion object {
        fun parse(code: Int): GslRoomStreamType = values().firstOrNull { it.code == code } ?: ROOM_STREAM_TYPE_MEDIA
    }
}
