package com.callerex.gsl.service.signal.mqtt

import com.callerex.gsl.common.GslCallback
import kotlin.jvm.internal.Ref

/** A connect asked for off the main thread, made on it. */
internal class ConnectRunOnMainOne(val impl: GslSignalTransceiverMqttImpl, val callback: GslCallback?) : Runnable {
    override fun run() = impl.startConnect(ConnectListenerOne(this))
}

/** A connect made on the main thread for a caller off it. */
internal class ConnectRunOnMainTwo(val impl: GslSignalTransceiverMqttImpl, val callback: GslCallback?) : Runnable {
    override fun run() = impl.startConnect(ConnectListenerTwo(this))
}

/** Tells the caller of a connect, on the main thread, that it is made. */
internal class ConnectListenerOneRunnable(private val listener: ConnectListenerOne) : Runnable {
    override fun run() {
        listener.outer.callback?.onSuccess()
    }
}

internal class ConnectMainListenerRunnable(private val listener: ConnectMainListener) : Runnable {
    override fun run() {
        listener.callback?.onSuccess()
    }
}

/** A reconnect asked for off the main thread, made on it. */
internal class ReconnectRunOnMainOne(val impl: GslSignalTransceiverMqttImpl, val callback: GslCallback?) : Runnable {
    override fun run() = reconnect()

    fun reconnect() {
        val start = Ref.LongRef().apply { element = System.currentTimeMillis() }
        impl.attemptReconnect(ReconnectListenerOne(start, this))
    }
}

/** The automatic reconnect after a lost connection, on the main thread. */
internal class ReconnectRunOnMainTwo(val impl: GslSignalTransceiverMqttImpl, val callback: GslCallback?) : Runnable {
    override fun run() = reconnect()

    fun reconnect() {
        val start = Ref.LongRef().apply { element = System.currentTimeMillis() }
        impl.attemptReconnect(ReconnectListenerTwo(start, this))
    }
}
