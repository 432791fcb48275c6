package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.GslException
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.service.signal.IGslSignalTransceiverEventHandler

/**
 * Turns the signal channel's connection events into the signal manager's events: connected means
 * initialised; an error is passed on.
 */
@Suppress("DEPRECATION")
class SignalTransceiverEventHandler : IGslSignalTransceiverEventHandler {
    override fun onConnectStateChanged(state: GslSignalTransceiverState) {
        if (state == GslSignalTransceiverState.CONNECTED && !GslSignalManager.initialized) {
            GslSignalManager.initialized = true
            GslSignalManager.signalEventer.onInitialized()
        } else if (state == GslSignalTransceiverState.DISCONNECTED) {
            GslSignalManager.initialized = false
        }
    }

    override fun onError(exception: GslException) {
        GslSignalManager.signalEventer.onError(exception)
    }
}
