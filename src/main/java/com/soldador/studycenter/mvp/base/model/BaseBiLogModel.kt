/*
 * Gives models the BiLogFunc calls by forwarding each click, page and log entry to one
 * BiLogService held per model instance.
 */
package com.soldador.studycenter.mvp.base.model

import android.content.Context

import com.soldador.studycenter.component.bilog.BiLogService

/**
 * BI 日志收集 Model 基类
 */
open class BaseBiLogModel(context: Context) : BaseModel(context), BiLogFunc {

    /**
     * Built on the first logging call, so a model that never logs never creates the service.
     */
    private val biLogService: BiLogService by lazy {
        BiLogService()
    }

    override fun collectClickLog(key: String, value: String) {
         biLogService.collectClickLog(key, value)
    }

    override fun collectPageLog(key: String, value: String) {
         biLogService.collectPageLog(key, value)
    }

    override fun log(value:Any?,tag:String) {
         biLogService.log(value, tag)
    }

    override fun error(value:Any?,tag:String){
         biLogService.log(value, tag)
    }
}
