package com.callerex.gsl.service.signal

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.IGslEventHandler
import com.callerex.gsl.service.signal.mqtt.GslSignalTransceiverMqttImpl

/**
 * A signal channel to the room's signalling server: connect, subscribe to topics, publish.
 */
interface IGslSignalTransceiver {
    val state: GslSignalTransceiverState

    fun initialize(callback: GslCallback? = null)

    fun connect(callback: GslCallback?)

    fun reconnect(callback: GslCallback?)

    fun disconnect()

    fun subscribe(topic: String, handler: IGslSignalTransceiverMessageHandler)

    fun publishMessage(topic: String, message: String, callback: GslCallback?)

    fun registerEventHandler(handler: IGslSignalTransceiverEventHandler)

    /** The channel is initialized once it reports connected; its errors go to [handler]. */
    fun registerEventHandler(handler: IGslEventHandler) = registerEventHandler(object : IGslSignalTransceiverEventHandler {
        override fun onConnectStateChanged(state: GslSignalTransceiverState) {
            if (state == GslSignalTransceiverState.CONNECTED) handler.onInitialized()
        }

        override fun onError(exception: GslException) = handler.onError(exception)
    })

    /** Makes the channel for a room: MQTT, to the broker its signalling configuration names. */
    object Factory {
        @JvmStatic
        fun getSignalTransceiver(param: GslSignalTransceiverParam): IGslSignalTransceiver = GslSignalTransceiverMqttImpl(param)
    }
}
