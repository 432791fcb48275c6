package com.callerex.gsl.manager.signal

import com.callerex.gsl.manager.signal.bean.GsSignalConfigParam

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

    /** Starts the module and connects its channel; [callback] hears the outcome ([config]: the room pages' start options). */
    fun initialize(callback: GslCallback?, config: GsSignalConfigParam? = null) {
        SignalCommonHandler.clientKicked = config?.enableClientKicked == true
        initialize().subscribe({ transceiver?.connect(callback) ?: callback?.onSuccess() },
            { e -> callback?.onFailure(e as? GslException ?: GslException(e.message.orEmpty())) })
    }

    fun recycle(): Completable

    fun registerEventHandler(handler: IGslSignalEventHandler)

    fun sendMessage(message: GslSignalMessage<*>, callback: GslCallback? = null)

    fun registerMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>)

    fun unregisterMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>)

    fun registerOfflineMessageHandler(offlineMessageHandle: (List<GslSignalMessage<*>>) -> Unit)

    fun registerNewMessageHandle(newMessageHandle: (GslSignalMessage<*>) -> Unit)

    fun notifyException(e: GslException, callback: GslCallback?)

    @Suppress("DEPRECATION")
    companion object : IGslSignalManager by GslSignalManager {
        /** The signal channel of the room, once the module has made it. */
        @JvmName("transceiverOf")
        fun getTransceiver(): IGslSignalTransceiver? = transceiver

        /** Recycles the module; the callback (if any) hears when it is done. */
        fun recycle(callback: GslCallback?) {
            GslSignalManager.recycle().subscribe({ callback?.onSuccess() },
                { e -> callback?.onFailure(e as? GslException ?: GslException(e.message)) })
        }
    }
}
