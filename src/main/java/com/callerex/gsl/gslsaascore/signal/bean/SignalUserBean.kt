package com.callerex.gsl.gslsaascore.signal.bean

/** A room user as the legacy room's signals name them (in user lists, online, ban and link signals). */
class SignalUserBean {
    var userId: String? = null
    var userName: String? = null
    var role: String? = null
}
