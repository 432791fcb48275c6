package com.callerex.gsl.manager.live.bypass

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.live.bypass.bean.GslBypassSignalBean

interface IGslBypassLiveEventHandler {
    fun onInitialized()

    fun onError(e: GslException)
}

interface IGslBypassLiveMessageHandler {
    fun onBypassLiveParamChange(param: GslBypassSignalBean)
}

/**
 * The dual-track live room's video: where the lesson's recorded stream plays from. The room
 * server here announces no dual-track video, so asking for it answers "no video yet" (-1070104).
 */
object IGslBypassLiveManager {
    private val eventHandlers = ArrayList<IGslBypassLiveEventHandler>()
    private val messageHandlers = ArrayList<IGslBypassLiveMessageHandler>()

    fun registerEventHandler(handler: IGslBypassLiveEventHandler) {
        eventHandlers.add(handler)
    }

    fun registerMessageHandler(handler: IGslBypassLiveMessageHandler) {
        messageHandlers.add(handler)
    }

    fun initialize() {
        ArrayList(eventHandlers).forEach { it.onInitialized() }
    }

    fun getBypassLiveParam(success: (GslBypassSignalBean) -> Unit, fail: (GslException) -> Unit) {
        fail(GslException(-1070104, "暂无视频"))
    }

    fun release() {
        eventHandlers.clear()
        messageHandlers.clear()
    }
}
