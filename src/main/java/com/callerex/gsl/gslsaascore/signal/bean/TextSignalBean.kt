package com.callerex.gsl.gslsaascore.signal.bean

/** TEXT: a chat message and who sent it. */
class TextSignalBean {
    var userFlag: String? = null
    var userName: String? = null
    var userRole: String? = null
    var message: String? = null
}
