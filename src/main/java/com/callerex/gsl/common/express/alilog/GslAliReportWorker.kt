/*
 * Sends batches of serialized log records as one JSON POST to a log store endpoint kept in the
 * shared field AliLogReport.aliyunLogUrl. The constructor writes that field and builds the HTTP
 * client. deliverable() then checks the field and the device connection, calling getToken when the
 * field is empty, and deliver() builds and sends the request. Release and Debug differ only in the
 * endpoint they pass to the constructor.
 */
package com.callerex.gsl.common.express.alilog

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.callerex.gsl.api.API
import com.callerex.gsl.api.interceptor.LogInterceptor
import com.callerex.gsl.common.GslCommon
import com.callerex.gsl.common.api.ILogReport
import com.callerex.gsl.common.express.express.GslExpress
import com.callerex.gsl.common.util.GslCommonLog
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation
import java.util.concurrent.TimeUnit
import com.soldador.base.global.Variables
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal open class GslAliReportWorker(url: String) : GslExpress.Worker {

    /**
     * Built once per worker and reused by every deliver call.
     */
    private val okClient: OkHttpClient

    init {
        // The field is shared, so the last worker constructed decides the URL that deliverable and
        // deliver read.
        AliLogReport.aliyunLogUrl = url

        okClient = OkHttpClient.Builder()
                .addInterceptor(LogInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .let { OkHttp3Instrumentation.builderInit(it) }
    }


    override fun deliverable(): Boolean {

        //未获取token，则重新获取一次
        if (TextUtils.isEmpty(AliLogReport.aliyunLogUrl)) {
            // This runs only while the URL is empty, and getToken does nothing unless
            // GslCommon.enterRoom is true.
            getToken()
        }

        // The URL is read again after getToken, so false here still holds if the token request has
        // not filled it yet. The device's connection state is asked (isAvailable() would probe an
        // outside host by DNS and ping).
        return NetworkUtils.isConnected() && !TextUtils.isEmpty(AliLogReport.aliyunLogUrl)
    }

    override fun deliver(data: List<GslExpress.Deliverable>): Boolean {

        return try {

            val logs = mutableListOf<Map<*, *>>()

            data.forEach {

                val serialize = it.serialize()

                // Each record must serialize to a JSON object. Two records {"a":1} and {"b":2} end
                // up in the body {"__logs__":[{"a":1.0},{"b":2.0}]}, because Gson reads untyped
                // numbers as Double. An empty list posts {"__logs__":[]}.
                logs.add(GsonUtils.fromJson(serialize, HashMap::class.java))
            }

            val body = mutableMapOf<String, Any>()
            body["__logs__"] = logs

            val requestBody = GsonUtils.toJson(body).toRequestBody("application/json".toMediaType())

            val request = Request.Builder()
                .header("x-log-apiversion", "0.6.0")
                .header("x-log-bodyrawsize", "1234")
                .url(AliLogReport.aliyunLogUrl)
                .post(requestBody)
                .build()

            // execute() is synchronous, so the calling thread waits until a response arrives or a
            // timeout expires.
            val response = OkHttp3Instrumentation.newCall(okClient, request).execute()

            if(!response.isSuccessful){
                GslCommonLog.d(DeliverFailedLog(response))
            }else{
                GslCommonLog.d(DeliverSucceededLog)
            }

            // use closes the response. The result is true only for HTTP 2xx codes.
            response.use { it.isSuccessful }
        } catch (e: Exception) {
            // Any exception, whether a bad JSON record or an I/O failure, returns false, which
            // under the Worker contract means the batch is sent again.
            GslCommonLog.e(e, DeliverErrorLog)
            false
        }
    }

    private fun getToken() {
        try {
            // The token is requested only after a room has been entered.
            if (GslCommon.enterRoom) {
                API.create(ILogReport::class)
                    .getLogReport(3)
                    .subscribe(GetTokenObserver())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GslCommonLog.e(e.message)
        }
    }

    internal class Release : GslAliReportWorker(Variables.server("https://pt-gsl-log-aliyun-pro.cn-beijing.log.aliyuncs.com/logstores/sdk-log/track"))
    internal class Debug : GslAliReportWorker(Variables.server("https://pt-gsl-log-aliyun-dev.cn-beijing.log.aliyuncs.com/logstores/sdk-log/track"))
}
