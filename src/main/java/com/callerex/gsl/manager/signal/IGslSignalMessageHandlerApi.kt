package com.callerex.gsl.manager.signal

/** Parses the signal messages of one type and reacts to them. */
interface IGslSignalMessageHandler<T : GslSignalMessage<*>> {
    fun parseMessage(message: String): T

    fun onMessage(message: T)
}
