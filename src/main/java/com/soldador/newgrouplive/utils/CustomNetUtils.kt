/*
 * Replaces OkGo's global OkHttp client with a new one. The new client uses the given retry count,
 * one timeout for connect, read and write, and full-body request logging.
 */
package com.soldador.newgrouplive.utils

import com.lzy.okgo.OkGo
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation

import java.util.concurrent.TimeUnit
import java.util.logging.Level

import okhttp3.OkHttpClient

class CustomNetUtils {

    companion object {
        /**
         * time_out is in milliseconds; for example, 15000 gives each of the three timeouts 15
         * seconds.
         */
        fun resetUpdateOutTimeAndRetry(retry_cnt: Int, time_out: Long) {
            OkGo.getInstance().setRetryCount(retry_cnt)

            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            val loggingInterceptor = HttpLoggingInterceptor("OkGo")      //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)            //log颜色级别，决定了log在控制台显示的颜色
            loggingInterceptor.setColorLevel(Level.INFO)
            builder.addInterceptor(loggingInterceptor)
            builder.readTimeout(time_out, TimeUnit.MILLISECONDS)        //全局读取超时时间
            builder.writeTimeout(time_out, TimeUnit.MILLISECONDS)     //全局写入超时时间
            builder.connectTimeout(time_out, TimeUnit.MILLISECONDS)

            // builder is declared as OkHttpClient.Builder, so the else branch runs and the client
            // comes from the instrumentation hook.
            val okHttpClient = if (builder !is OkHttpClient.Builder) {
                builder.build()
            } else {
                OkHttp3Instrumentation.builderInit(builder) as OkHttpClient
            }
            // Only requests sent through OkGo after this call use the new timeouts.
            OkGo.getInstance().setOkHttpClient(okHttpClient)
        }
    }
}
