package com.soldador.base.utils

import com.soldador.base.global.GSLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor that logs each request's method and URL and the answer's code and time.
 * Bodies and headers (tokens, signs) are not logged.
 */
class OkhttpLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        GSLog.d(TAG, "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        GSLog.d(TAG, "<-- ${response.code} ${request.url} (${(System.nanoTime() - start) / 1_000_000} ms)")
        return response
    }

    private companion object {
        const val TAG = "OkHttp"
    }
}
