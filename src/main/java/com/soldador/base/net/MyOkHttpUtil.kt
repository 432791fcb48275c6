/*
 * Sends form-encoded POST requests and query-string GET requests asynchronously. Each request is
 * built by createRequestBuilder with a fixed User-Agent and run on the client from
 * OkHttpClientFactory. The result reaches the caller's OkHttp Callback through enqueue.
 */
package com.soldador.base.net

import android.net.Uri

import com.soldador.base.global.OkHttpClientFactory
import com.soldador.base.utils.LogUtil
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation

import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request

object MyOkHttpUtil {

    @JvmStatic
    fun requestPOST(url: String, params: Map<String, String>?, responseCallback: Callback) {
        // 1.创建一个request
        val builder = createRequestBuilder(url)
        val sb = StringBuilder()
        // Each pair is logged as "key=value," text and also added to the form body. With null
        // params an empty form body is still posted, so the request stays a POST.
        if (params != null) {
            val paramsBuild = FormBody.Builder()
            for ((key, value) in params) {
                sb.append("$key=$value,")
                paramsBuild.add("$key", "$value")
            }
            LogUtil.i("|RequestParams:{$sb}")


            // 2.给request 添加入参
            builder.post(paramsBuild.build())

        } else {
            builder.post(FormBody.Builder().build())
        }

        // 3.执行网络调用
        val call = OkHttpClientFactory.getUnsafeOkHttpClient()?.let {
            OkHttp3Instrumentation.newCall(it, builder.build())
        }

        // 4. 通过接口拿到结果回调
        call?.enqueue(responseCallback)
    }

    @JvmStatic
    fun requestGET(url: String, params: Map<String, String>?, callback: Callback) {
        var url = url
        if (params != null) {
            // Any query already in url is kept and each param is appended, so a url ending "?a=1"
            // with params {b=2} ends "?a=1&b=2". Uri.Builder percent-encodes each key and value.
            val uriBuilder = Uri.parse(url).buildUpon()
            for (key in params.keys) {
                uriBuilder.appendQueryParameter(key, params[key])
            }
            url = uriBuilder.build().toString()
        }

        // 1.创建一个request
        val builder = createRequestBuilder(url).get()

        // 2.执行网络调用
        val call = OkHttpClientFactory.getUnsafeOkHttpClient()?.let {
            OkHttp3Instrumentation.newCall(it, builder.build())
        }

        // 3. 通过接口拿到结果回调
        call?.enqueue(callback)
    }

    private fun createRequestBuilder(url: String): Request.Builder {
        val builder = Request.Builder()
        builder.header("User-Agent", "WeAppPlusPlayground/1.0")
            .url(url)
        return builder
    }
}
