/*
 * Runs as the no-argument success step once the signal transceiver has initialized. It registers
 * an event handler on the same transceiver and then asks it to connect. Errors with one specific
 * code start a reconnect, while every other error and every state change is ignored.
 */
package com.soldador.newgrouplive.presenter

import com.soldador.axxolcomm.utils.NGLog
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.service.signal.IGslSignalTransceiver
import com.callerex.gsl.service.signal.IGslSignalTransceiverEventHandler

/**
 * 信令传输服务初始化成功：注册连接监听并发起连接
 */
internal class IMManagerInitCallback(
    private val transceiver: IGslSignalTransceiver
) : () -> Unit {
    override fun invoke() {
        NGLog.d("初始化GslImManager---initialize----onSuccess")
        //监听im的连接状态
        transceiver.registerEventHandler(
            object : IGslSignalTransceiverEventHandler {
                override fun onError(exception: GslException) {
                    if (exception.code == -1000203) {
                        //断开重连
                        NGLog.d("初始化GslImManager---connect----连接断开----开始重连")
                        transceiver.reconnect(
                            GslCallback.onEvent(
                                { },
                                { }
                            )
                        )
                    }
                }

                override fun onConnectStateChanged(state: GslSignalTransceiverState) {

                }
            }
        )

        // Connect is called only after the handler is registered, so an error raised while
        // connecting already reaches it. Both callback results are discarded.
        transceiver.connect(GslCallback.onEvent({ }, { }))
    }
}
