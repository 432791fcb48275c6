package com.callerex.gsl.manager.live.enums

/** Which scope's stream-state signal changed the student's stream state. */
enum class GslStreamStateChangeReasonType {
    STREAM_STATE_CHANGED_BY_ROOM,
    STREAM_STATE_CHANGED_BY_PARENT_ROOM,
    STREAM_STATE_CHANGED_BY_GROUP,
    STREAM_STATE_CHANGED_BY_SUBGROUP,
    STREAM_STATE_CHANGED_BY_USER
}
