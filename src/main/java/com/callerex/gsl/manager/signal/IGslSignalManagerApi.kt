package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.service.signal.IGslSignalTransceiver
import io.reactivex.Completable

/**
 * The room's signal channel: send messages, and hand received ones to the handlers registered per
 * message type. The companion is the process-wide signal manager.
 */
interface IGslSignalManager {
    var transceiver: IGslSignalTransceiver?
    var enableSubGroupMessageFilter: Boolean

    fun initialize(): Completable

    fun recycle(): Completable

    fun registerEventHandler(handler: IGslSignalEventHandler)

    fun sendMessage(message: GslSignalMessage<*>, callback: GslCallback?)

    fun registerMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>)

    fun unregisterMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>)

    fun registerOfflineMessageHandler(offlineMessageHandle: (List<GslSignalMessage<*>>) -> Unit)

    fun registerNewMessageHandle(newMessageHandle: (GslSignalMessage<*>) -> Unit)

    fun notifyException(e: GslException, callback: GslCallback?)

    @Suppress("DEPRECATION")
    companion object : IGslSignalManager by GslSignalManager
}
