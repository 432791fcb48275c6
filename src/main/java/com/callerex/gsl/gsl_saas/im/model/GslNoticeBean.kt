package com.callerex.gsl.gsl_saas.im.model

/**
 * One notice row of the room's notice list.
 */
data class GslNoticeBean(
    val noticeId: Int = 0,
    val title: String? = null,
    val imageUrl: String? = null,
    val createTime: Long = 0
)
