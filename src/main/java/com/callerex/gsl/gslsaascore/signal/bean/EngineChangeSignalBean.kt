package com.callerex.gsl.gslsaascore.signal.bean

/** CHANGE_LIVE_PLATFORM: the live engine switch's progress ("doing", "success", "fail"). */
class EngineChangeSignalBean {
    var status: String? = null
}
