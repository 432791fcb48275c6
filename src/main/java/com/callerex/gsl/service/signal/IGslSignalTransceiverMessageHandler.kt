package com.callerex.gsl.service.signal

/** Receives the raw messages ("type|json") of a subscribed topic. */
interface IGslSignalTransceiverMessageHandler {
    fun onMessage(topic: String, message: String)
}
