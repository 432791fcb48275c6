/*
 * Every callback has an empty default body, so an implementer overrides only the events it needs.
 */
package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.GslException

/** Events of the signal manager. */
interface IGslSignalEventHandler {
    fun onInitialized() {}

    fun onError(e: GslException) {}

    fun onKickOff() {}

    fun onSendMessageFailure(message: GslSignalMessage<*>) {}

    fun onSendMessageFailure(e: GslException) {}
}
