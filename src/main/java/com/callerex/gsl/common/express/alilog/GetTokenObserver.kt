package com.callerex.gsl.common.express.alilog

import com.callerex.gsl.common.api.LogReportBean
import com.callerex.gsl.common.util.GslCommonLog
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Takes the log store address the room server gives and makes it the reporting address. */
internal class GetTokenObserver : SingleObserver<LogReportBean> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: LogReportBean) {
        if (!t.url.isNullOrEmpty()) AliLogReport.aliyunLogUrl = t.url!!
    }

    override fun onError(e: Throwable) {
        GslCommonLog.e(e, "getLogReport")
    }
}
