package com.callerex.gsl.service.live.enums

/** The RTC engine's connection to its channel, as reported to onConnectionStateChanged. */
enum class GslLiveConnectionStateType {
    LIVE_CONNECTION_STATE_DISCONNECTED,
    LIVE_CONNECTION_STATE_CONNECTED;

    /** The state's number in the buried points (0 disconnected, 1 connected). */
    fun value(): Int = ordinal
}
