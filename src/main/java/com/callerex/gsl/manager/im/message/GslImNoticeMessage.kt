package com.callerex.gsl.manager.im.message

import com.callerex.gsl.manager.im.AGslImMessage
import com.callerex.gsl.manager.im.GslEvents

/**
 * A notice put up by the teacher: id, title, picture and when it was made.
 */
class GslImNoticeMessage : AGslImMessage<GslImNoticeMessage.Notice?>(GslEvents.Type.imNoticeMessage.code) {
    val notice: Notice? get() = body

    data class Notice(
        val noticeId: Int = 0,
        val title: String? = null,
        val imageUrl: String? = null,
        val createTime: Long = 0
    )
}
