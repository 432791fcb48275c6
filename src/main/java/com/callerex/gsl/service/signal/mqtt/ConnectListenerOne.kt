/*
 * Handles the outcome of one MQTT connect attempt for the owner reached through outer. A failure
 * reports error -1000201 through impl.notifyException, together with outer.callback. A success
 * marks impl CONNECTED, posts a timing event, and then makes sure the success callback is
 * delivered from the main looper.
 */
package com.callerex.gsl.service.signal.mqtt

import android.os.Looper
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

internal class ConnectListenerOne (val outer: ConnectRunOnMainOne) : IMqttActionListener {

    // A null token is a connect that threw at once in startConnect, which has set the state itself.
    override fun onFailure(token: IMqttToken?, e: Throwable) {
        if (token != null) outer.impl.state = GslSignalTransceiverState.DISCONNECTED

        GslBuriedPointExpress.post("signalTransceiver", "connectFail")
        outer.impl.notifyException(e.asGslException(-1000201, "连接信令服务失败(00)"), outer.callback)
    }

    override fun onSuccess(asyncActionToken: IMqttToken) {
        outer.impl.state = GslSignalTransceiverState.CONNECTED

        val now = System.currentTimeMillis()
        // Duration is the elapsed connect time: a start at 1000 ms and a success at 1350 ms gives
        // 350. startConnectTime must be set before the connect starts, or the !! throws here.
        GslBuriedPointExpress.post("signalTransceiver", "connnectSuccess", "duration" to now - outer.impl.startConnectTime!!)
        // When this is called off the main looper, ConnectListenerOneRunnable is posted to the
        // main handler and nothing more runs here.
        if (Looper.getMainLooper() !== Looper.myLooper()) {
               mainHandler.post(ConnectListenerOneRunnable(this))
               return
           }
        outer.callback?.onSuccess()
    }
}
