package com.callerex.gsl.service.live.enums

/** RTC platform of a room, picked from live/getResources' platform. */
enum class GslLiveEngineType {
    TRTC,
    HRTC,
    TKRTC,
    AGORA
}
