/*
 * One process-wide manager, built lazily on the first getInstance. Handlers accumulate through the
 * register calls. initialize reads the global room info, then fires one request whose result or
 * error is handed to a copy of the event-handler list. release cancels that request and forgets
 * every handler, so handlers must be registered again before the next initialize.
 */
package com.callerex.gsl.whiteboard.manager.impl

import com.callerex.gsl.api.API
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.whiteboard.api.WhiteboardAPI
import com.callerex.gsl.whiteboard.manager.IWhiteboardEventHandler
import com.callerex.gsl.whiteboard.manager.IWhiteboardManager
import com.callerex.gsl.whiteboard.manager.IWhiteboardMessageHandler
import io.reactivex.disposables.Disposable

/**
 * The whiteboard of the room the student is in: initialize asks the room server for the room's
 * whiteboard channel and hands it to the event handlers (or the error).
 */
class WhiteBoardManager private constructor() : IWhiteboardManager {

    private val eventHandlers = ArrayList<IWhiteboardEventHandler>()
    private val messageHandlers = ArrayList<IWhiteboardMessageHandler>()
    private var request: Disposable? = null

    override fun registerEventHandler(handler: IWhiteboardEventHandler) {
        eventHandlers.add(handler)
    }

    override fun registerMessageHandler(handler: IWhiteboardMessageHandler) {
        messageHandlers.add(handler)
    }

    override fun initialize() {
        val info = GslGlobalConfigurator.getInstance().globalInfo
        if (info == null) {
            // Copies are iterated so a handler that registers or releases from its callback
            // doesn't break the loop.
            ArrayList(eventHandlers).forEach { it.onError(GslException("房间参数未初始化")) }
            return
        }
        // The Disposable is kept so release can cancel a request still pending.
        request = API.create(WhiteboardAPI::class.java).getChannel(info.roomId, info.userId)
            .subscribe({ channel -> ArrayList(eventHandlers).forEach { it.onInitialized(channel) } },
                { e -> ArrayList(eventHandlers).forEach { it.onError(e as? GslException ?: GslException(e.message)) } })
    }

    override fun release() {
        request?.dispose()
        eventHandlers.clear()
        messageHandlers.clear()
    }

    companion object {
        private val instance by lazy { WhiteBoardManager() }

        @JvmStatic
        fun getInstance(): IWhiteboardManager = instance
    }
}
