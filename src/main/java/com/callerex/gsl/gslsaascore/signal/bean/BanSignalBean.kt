package com.callerex.gsl.gslsaascore.signal.bean

/** BAN_VIDEO / BAN_AUDIO: the user whose camera or microphone the teacher turns off (isMute) or on. */
class BanSignalBean {
    var user: SignalUserBean? = null
    var isMute: Boolean = false
}
