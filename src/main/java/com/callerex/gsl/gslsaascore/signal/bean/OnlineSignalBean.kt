package com.callerex.gsl.gslsaascore.signal.bean

/** ONLINE: a user came online in the room. */
class OnlineSignalBean {
    var user: SignalUserBean? = null
}
