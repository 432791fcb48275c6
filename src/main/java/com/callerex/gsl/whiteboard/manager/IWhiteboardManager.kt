package com.callerex.gsl.whiteboard.manager

import com.callerex.gsl.common.GslException
import com.callerex.gsl.whiteboard.api.apiBean.WbChannelDto

interface IWhiteboardEventHandler {
    /** The whiteboard channel of the room is known: the page can be entered. */
    fun onInitialized(joinParam: WbChannelDto)

    fun onError(e: GslException?)
}

interface IWhiteboardMessageHandler {
    /** The teacher takes the pen back. */
    fun onStopMessage()

    /** The teacher hands the student the pen. */
    fun onInviteMessage()
}

/** The room's whiteboard: its channel, and the teacher's pen grants to the student. */
interface IWhiteboardManager {
    fun registerEventHandler(handler: IWhiteboardEventHandler)

    fun registerMessageHandler(handler: IWhiteboardMessageHandler)

    fun initialize()

    fun release()
}
