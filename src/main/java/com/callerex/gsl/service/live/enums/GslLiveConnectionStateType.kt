package com.callerex.gsl.service.live.enums

/** The RTC engine's connection to its channel, as reported to onConnectionStateChanged. */
enum class GslLiveConnectionStateType {
    LIVE_CONNECTION_STATE_DISCONNECTED,
    LIVE_CONNECTION_STATE_CONNECTED
}
