package com.callerex.gsl.gslsaascore.signal.bean

/** BREAK_LINK: the teacher takes this user off the stage. */
class BreakLinkSignalBean {
    var user: SignalUserBean? = null
}
