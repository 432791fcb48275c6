package com.callerex.gsl.gsl_saas.plugin.vote.bean

/**
 * 答题卡
 */
data class AnswerStatusBean(var messageList: MutableList<AnswerMessageListBean>? = null)
