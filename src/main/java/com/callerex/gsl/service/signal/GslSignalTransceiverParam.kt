package com.callerex.gsl.service.signal

import org.json.JSONObject

/** What a signal channel is built from: the room's signalling configuration. */
class GslSignalTransceiverParam {
    var agsCfg: JSONObject? = null
    var signalingEnable: Boolean = false
}
