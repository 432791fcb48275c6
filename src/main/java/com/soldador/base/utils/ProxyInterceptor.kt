/*
 * Blocks requests whenever an HTTP proxy is configured, except in debug mode. On a proxied call
 * the chain is never proceeded. Instead, a local response with status 200 is returned, and its
 * JSON BaseResponse body carries code -1, so callers receive it as a failed request.
 */
package com.soldador.base.utils

import android.net.Proxy
import android.os.Build
import android.text.TextUtils
import com.soldador.base.BaseSdkConfig
import com.soldador.base.global.Variables
import com.soldador.base.net.model.BaseResponse
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

class ProxyInterceptor : Interceptor {
    private val gson = Gson()
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = BaseResponse<Any>(-1, "请求失败,请关闭代理", null, null)
        val body: ResponseBody = gson.toJson(response).toResponseBody("application/json".toMediaType())

        // Because of short-circuit evaluation, isProxy runs only outside debug mode.
        if (Variables.isDebug || !isProxy()) { //调试模式或未使用代理时正常请求
            return chain.proceed(chain.request())
        }
        // With status 200, the failure is carried only by the -1 code in the body.
        return Response.Builder()
                .request(chain.request())
                .code(200)
                .body(body)
                .protocol(Protocol.HTTP_1_1)
                .message("网络错误，请求失败")
                .build()
    }

    /**
     * 判断网络是否是代理
     */
    private fun isProxy(): Boolean {
        var proxyHost: String? = null
        var proxyPort = -1
        // A missing port property becomes -1. A proxy counts only when the host is non-empty and
        // the port is not -1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyHost = System.getProperty("http.proxyHost")
            var port = System.getProperty("http.proxyPort")
            if (port == null) {
                port = "-1"
            }
            proxyPort = port.toInt()
        } else {
            proxyHost = Proxy.getHost(BaseSdkConfig.baseContext)
            proxyPort = Proxy.getPort(BaseSdkConfig.baseContext)
        }
        return !TextUtils.isEmpty(proxyHost) && proxyPort != -1
    }
}
