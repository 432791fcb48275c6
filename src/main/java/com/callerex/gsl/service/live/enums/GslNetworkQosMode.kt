package com.callerex.gsl.service.live.enums

/** On a poor network: keep the stream smooth (lower picture) or keep the picture clear. */
enum class GslNetworkQosMode {
    SMOOTH, CLEAR
}
