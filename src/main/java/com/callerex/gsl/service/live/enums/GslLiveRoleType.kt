package com.callerex.gsl.service.live.enums

/** A user's role in an RTC channel: a broadcaster publishes its streams, an audience only plays. */
enum class GslLiveRoleType {
    LIVE_ROLE_BROADCASTER,
    LIVE_ROLE_AUDIENCE
}
