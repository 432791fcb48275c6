package com.callerex.gsl.gslsaascore.signal.bean

/** INVITE_LINK: the teacher links this user to the stage. */
class InviteLinkSignalBean {
    var user: SignalUserBean? = null
}
