/*
 * A signal channel's state changes and errors; both defaults do nothing.
 */
package com.callerex.gsl.service.signal

import com.callerex.gsl.common.GslException

interface IGslSignalTransceiverEventHandler {
    fun onConnectStateChanged(state: GslSignalTransceiverState) {}

    fun onError(exception: GslException) {}
}
