package com.callerex.gsl.gslsaascore.signal.bean

/** MUTE_CHAT_STATUS (true = chat muted) / CHAT_STATUS (true = chat open). */
class ChatStatusSignalBean {
    var status: Boolean = false
}
