package com.callerex.gsl.manager.live.bypass.bean

/** A simulated live lesson's script: the video, the script file and its interactions (JSON list). */
class GslSimulatedScript {
    var path: String? = null
    var scriptPath: String? = null
    var eventListJs: String? = null
}
