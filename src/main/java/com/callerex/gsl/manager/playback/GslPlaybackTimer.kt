package com.callerex.gsl.manager.playback

import com.callerex.gsl.manager.signal.IGslSignalMessageHandler

/**
 * The clock of a playback: the signal messages recorded with the lesson are handed, by type, to
 * the handlers registered here (as the live signal manager hands live ones).
 */
class GslPlaybackTimer {
    private val handlers = HashMap<Int, MutableList<IGslSignalMessageHandler<*>>>()

    fun registerSignalMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>) {
        handlers.getOrPut(type) { ArrayList() }.add(handler)
    }

    fun unregisterSignalMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>) {
        handlers[type]?.remove(handler)
    }
}
