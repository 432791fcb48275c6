package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler

/** Handler of the server's common notice (type 2010403): it is only logged. */
class SignalCommonHandler : GslSignalCommonMessageHandler() {
    override fun onMessage(message: GslSignalMessage<*>) {
        GslSDKLog.d("通用信令：$message")
    }
}
