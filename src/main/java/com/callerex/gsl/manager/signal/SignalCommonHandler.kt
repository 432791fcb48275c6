package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler

/**
 * Handler of the server's common notice (type 2010403): it is logged; a kick-off (action "kickOff") naming this
 * client's room token (the account signed in elsewhere) reaches the event handlers' onKickOff when the room asked
 * for it ([clientKicked]).
 */
class SignalCommonHandler : GslSignalCommonMessageHandler() {
    override fun onMessage(message: GslSignalMessage<*>) {
        GslSDKLog.d("通用信令：$message")
        val body = message.body as? Map<*, *> ?: return
        if (clientKicked && body["action"] == "kickOff"
            && body["token"] == GslGlobalConfigurator.getInstance().getAgsCfg()?.optString("signal_password")) {
            @Suppress("DEPRECATION")
            GslSignalManager.signalEventer.onKickOff()
        }
    }

    companion object {
        /** Whether the room's start asked to hear kick-offs (GsSignalConfigParam.enableClientKicked). */
        var clientKicked = false
    }
}
