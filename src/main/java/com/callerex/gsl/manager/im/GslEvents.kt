package com.callerex.gsl.manager.im

/**
 * The chat signal types. Text messages are type 2020201 (as the signal manager and the playback
 * pages read them); the other numbers are this build's own choice in the same 20202xx block,
 * since nothing in the project names them.
 */
object GslEvents {
    enum class Type(val code: Int) {
        imTextMessage(2020201),
        roomMute(2020202),
        userMute(2020203),
        imNoticeMessage(2020204),
        imNoticeMessageRevoke(2020205)
    }
}
