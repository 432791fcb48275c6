/*
 * Keeps the simulated live room's event and message handlers in one shared singleton. initialize
 * tells each registered event handler the room is ready, and both data requests answer at once
 * through their fail callback with code -1070103. release empties both handler lists.
 */
package com.callerex.gsl.manager.live.bypass

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.live.bypass.bean.GslInteractInfoChangeBean
import com.callerex.gsl.manager.live.bypass.bean.GslSimulatedScript
import com.callerex.gsl.manager.signal.GslSignalMessage

interface IGslSimulatedLiveEventHandler {
    fun onInitialized()

    fun onError(e: GslException)
}

interface IGslSimulatedLiveMessageHandler {
    fun scriptJson(url: String)

    fun interactInfoChange(message: GslSignalMessage<*>)
}

/**
 * The simulated ("AI") live room's script and the room's interaction states. The room server here
 * serves no scripts, so asking for one answers "no video yet" (-1070103).
 */
object IGslSimulatedLiveManager {
    /**
     * Handlers run in registration order, and nothing checks for duplicates, so a handler added
     * twice is called twice.
     */
    private val eventHandlers = ArrayList<IGslSimulatedLiveEventHandler>()
    private val messageHandlers = ArrayList<IGslSimulatedLiveMessageHandler>()

    fun registerEventHandler(handler: IGslSimulatedLiveEventHandler) {
        eventHandlers.add(handler)
    }

    fun registerMessageHandler(handler: IGslSimulatedLiveMessageHandler) {
        messageHandlers.add(handler)
    }

    fun initialize() {
        // Loops over a copy, so a handler that registers another inside onInitialized does not
        // disturb the iteration.
        ArrayList(eventHandlers).forEach { it.onInitialized() }
    }

    /**
     * Calls fail on the caller's thread before returning, whatever scriptUrl is, null included;
     * success is never called.
     */
    fun getSimulatedLiveParam(scriptUrl: String?, success: (List<GslSimulatedScript?>) -> Unit, fail: (GslException) -> Unit) {
        fail(GslException(-1070103, "暂无视频"))
    }

    fun getRoomInteractInfo(success: (List<GslInteractInfoChangeBean>) -> Unit, fail: (GslException) -> Unit) {
        fail(GslException(-1070103, "暂无互动"))
    }

    /**
     * After this, initialize notifies nobody until handlers are registered again.
     */
    fun release() {
        eventHandlers.clear()
        messageHandlers.clear()
    }
}
