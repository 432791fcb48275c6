package com.callerex.gsl.manager.im.bean

import com.callerex.gsl.manager.im.message.GslImNoticeMessage

/**
 * The room's notices as the notice request answers them.
 */
data class GslImNoticeBean(val notices: List<GslImNoticeMessage.Notice> = emptyList())
