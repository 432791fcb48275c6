package com.callerex.gsl.api.interceptor

import com.callerex.gsl.common.util.GslCommonLog
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request of the SDK's clients with the status it got and how long it took. */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        GslCommonLog.d { "${request.method} ${request.url} -> ${response.code} (${System.currentTimeMillis() - start}ms)" }
        return response
    }
}
