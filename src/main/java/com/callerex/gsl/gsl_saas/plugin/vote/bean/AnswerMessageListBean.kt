package com.callerex.gsl.gsl_saas.plugin.vote.bean

/**
 * 卡片详情
 */
data class AnswerMessageListBean(
    var userId: String? = "",
    var message: String? = ""
)
