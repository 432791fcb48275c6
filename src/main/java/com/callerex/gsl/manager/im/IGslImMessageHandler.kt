/*
 * Three callbacks, one per kind of chat message, none with a default body, so an implementer must
 * handle text, notice and notice-revoke messages.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage

/**
 * Receives the chat messages of the room.
 */
interface IGslImMessageHandler {
    fun onImTextMessage(message: GslImTextMessage)

    fun onImNoticeMessage(message: GslImNoticeMessage)

    fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke)
}
