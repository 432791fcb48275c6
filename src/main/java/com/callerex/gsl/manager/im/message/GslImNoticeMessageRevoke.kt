package com.callerex.gsl.manager.im.message

import com.callerex.gsl.manager.im.AGslImMessage
import com.callerex.gsl.manager.im.GslEvents

/**
 * A notice taken back; the body names the notice.
 */
class GslImNoticeMessageRevoke : AGslImMessage<String?>(GslEvents.Type.imNoticeMessageRevoke.code) {
    /** The id of the notice taken back (the body), null when the body names none. */
    val noticeId: Int? get() = body?.toIntOrNull()
}
