package com.callerex.gsl.common.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The room server's log reporting address. */
interface ILogReport {

    /** [type]: which log store (3 = the SDK log). */
    @GET("log/getLogReport")
    fun getLogReport(@Query("type") type: Int): Single<LogReportBean>
}

/** Where the log lines of the store go. */
class LogReportBean {
    var url: String? = null
}
