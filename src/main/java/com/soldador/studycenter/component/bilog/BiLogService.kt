package com.soldador.studycenter.component.bilog

import android.content.Context

/** The study centre's BI log service (click, page and performance logs, plain logs). */
interface BiLogService {
    fun init(context: Context)
    fun collectClickLog(key: String, value: String)
    fun collectPageLog(key: String, value: String)
    fun collectPerformanceLog(type: String, url: String, value: String)
    fun collectPerformanceLog(type: String, extParam: Map<String, String>)
    fun log(value: Any?, tag: String)
    fun error(value: Any?, tag: String)
}

/** The service's implementation, as callers make it: BiLogService(). */
fun BiLogService(): BiLogService = BiLogServiceImpl()
