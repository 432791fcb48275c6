package com.callerex.gsl.service.live

/** Per-engine state of GslLiveBaseEngine's buried points: the channel joined last. */
class GslEngineHelper {
    var channelId: String = ""

    fun clean() {
        channelId = ""
    }
}
