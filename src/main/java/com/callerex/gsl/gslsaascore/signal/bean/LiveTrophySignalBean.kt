package com.callerex.gsl.gslsaascore.signal.bean

/** LIVE_TROPHY: a trophy given to the student userFlag, with their new count when the server sends it. */
class LiveTrophySignalBean {
    var userFlag: String? = null
    var trophyNum: Int? = null
}
