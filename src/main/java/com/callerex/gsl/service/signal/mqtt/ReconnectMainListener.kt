/*
 * Drives one automatic reconnect loop, holding impl and callback directly. As a Runnable it calls
 * reconnect(impl, callback). As that attempt's listener it either reposts itself after
 * autoReconnectTryDelay, or gives up once past autoReconnectTryMax. Both run and onFailure act
 * only while impl.autoReconnectAction is this instance, so clearing or replacing that field ends
 * the loop.
 */
package com.callerex.gsl.service.signal.mqtt

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import kotlin.jvm.internal.Ref
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

internal class ReconnectMainListener (private val startReconnectTime: Ref.LongRef, private val impl: GslSignalTransceiverMqttImpl, private val callback: GslCallback?) : Runnable, IMqttActionListener {

    // Runs only while this listener is still the active reconnect action
    private inline fun runOnValid(crossinline run: () -> Unit) {
        if (impl.autoReconnectAction == this) run()
    }

    override fun run() {
        runOnValid {
            reconnect(impl, callback)
        }
    }

    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable) {
        runOnValid {
            // It gives up only when the count exceeds the max. With autoReconnectTryMax 3, a
            // failure at try 3 retries, while a failure at try 4 ends the loop.
            if (impl.autoReconnectTry > impl.autoReconnectTryMax) {
                // The action is cleared and the count reset so that a later reconnect starts
                // fresh.
                impl.autoReconnectAction = null
                impl.autoReconnectTry = 0
                impl.state = GslSignalTransceiverState.DISCONNECTED

                GslBuriedPointExpress.post("signalTransceiver", "reconnectFail")
                val exc = exception.asGslException(-1000203, "${impl.name}连接已断开")
                callback?.onFailure(exc)
                impl.notifyException(exc)
            } else {
                impl.state = GslSignalTransceiverState.CONNECT_LOST
                // Posting this object makes run() fire after the delay, which starts the next
                // attempt.
                impl.autoReconnectHandler.postDelayed(this, impl.autoReconnectTryDelay)
            }
        }
    }

    override fun onSuccess(asyncActionToken: IMqttToken?) {
        impl.state = GslSignalTransceiverState.CONNECTED
        callback?.onSuccess()

        val now = System.currentTimeMillis()
        GslBuriedPointExpress.post("signalTransceiver", "reconnnectSuccess", "duration" to now - startReconnectTime.element)
        // Resetting the count gives the next lost connection a full set of tries.
        impl.autoReconnectTry = 0
    }
}
