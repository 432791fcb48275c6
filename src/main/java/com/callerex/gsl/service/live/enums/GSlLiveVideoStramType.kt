package com.callerex.gsl.service.live.enums

/** A user's video streams: the big and small camera streams and the sub (courseware/screen) stream. */
enum class GSlLiveVideoStramType {
    VIDEO_STREAM_TYPE_BIG,
    VIDEO_STREAM_TYPE_SMALL,
    VIDEO_STREAM_TYPE_SUB
}
