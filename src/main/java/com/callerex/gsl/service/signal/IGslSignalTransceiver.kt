package com.callerex.gsl.service.signal

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException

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

    /**
     * Makes the channel for a room. The channel kind is chosen by whoever can reach the room's
     * signalling server ([channelMaker]); without one no channel can be had.
     */
    object Factory {
        @JvmStatic
        var channelMaker: ((GslSignalTransceiverParam) -> IGslSignalTransceiver)? = null

        @JvmStatic
        fun getSignalTransceiver(param: GslSignalTransceiverParam): IGslSignalTransceiver =
            channelMaker?.invoke(param) ?: throw GslException(-1000201, "连接信令服务失败")
    }
}
