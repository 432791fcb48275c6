package com.callerex.gsl.common.express.alilog

import okhttp3.Response

/** Log line of a batch the log store refused: its status and message. */
internal class DeliverFailedLog(private val response: Response) {
    override fun toString(): String = "GSL日志上报|上报失败: ${response.code} ${response.message}"
}

/** Log line of a batch the log store accepted. */
internal object DeliverSucceededLog {
    override fun toString(): String = "GSL日志上报|上报成功"
}

/** Log line of a batch that could not be sent. */
internal object DeliverErrorLog {
    override fun toString(): String = "GSL日志上报|上报异常"
}
