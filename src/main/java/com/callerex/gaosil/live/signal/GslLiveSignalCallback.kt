package com.callerex.gaosil.live.signal

import com.callerex.gaosil.live.GslLiveImp
import com.callerex.gaosil.signaling.entity.Signal
import org.json.JSONObject

/**
 * The live engine's part of a legacy room's signals (room control, parentType 3): the class
 * status, the teacher's link invitation and refusal, the end of a link and the chat mute, told
 * to the engine's room listener.
 */
class GslLiveSignalCallback(private val live: GslLiveImp) {

    fun onSignal(signal: Signal) {
        if (signal.parentType != 3) return
        val content = try {
            JSONObject(signal.content?.toString() ?: "")
        } catch (e: Exception) {
            JSONObject()
        }
        val listener = live.listener ?: return
        when (signal.subType) {
            "CLASS_STATUS" -> listener.onClassStatus(content.optInt("status"))
            "INVITE_LINK" -> if (live.isSelf(signal.targetUserFlag)) listener.onInviteLink()
            "REFUSE_APPLY" -> if (live.isSelf(signal.targetUserFlag)) listener.onRefuseApply(true)
            "BREAK_LINE" -> listener.onBreakLine(content.optString("userFlag"))
            "MUTE_CHAT_STATUS" -> if (live.isSelf(content.optString("userFlag"))) listener.onGetMuteChatStatus(content.optBoolean("mute"))
        }
    }
}
