/*
 * Provides this SDK's setup and network settings through default interface methods. init stores
 * the application context, preloads a web view, and sets the JS bridge group name once per
 * process. getHeaders builds a new header map on each call from device, login and app-variant
 * values. configRequestHeader copies that map onto an OkGo request, so each request gets a fresh
 * Api-Request-Time. The context and the call counter live in the companion object, so all
 * implementers share them.
 */
package com.soldador.axxolcomm

import android.app.Application
import android.content.Context
import android.os.Build

import com.soldador.axxolcomm.olentrance.OnLineEntranceApi
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.axxolcomm.web.bridge.JsBridgeConfig
import com.soldador.axxolcomm.web.cache.PreloadWebView
import com.solvadex.InitBaseLib
import com.solvadex.base.GSBaseConstants
import com.brararel.SDK
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.lzy.okgo.request.base.Request

import java.net.URLEncoder

interface OnLineSDKConfig : SDK {
    override fun init(application: Application) {
        context = application.applicationContext
        PreloadWebView.getInstance().preload()
        // The counter guards the bridge setup, so repeated init calls only refresh the context and
        // preload again.
        if (count == 0) {
            count++
            JsBridgeConfig.configGroupName("axxTol")
        }
    }

    override fun getBaseUrl(): String = InitBaseLib.getInstance().configManager.baseUrl

    override fun getVersion(): String? {
        return "1.1.2"
    }

    override fun getApis(): ArrayList<String> {
        return OnLineEntranceApi.getArrayList() as ArrayList<String>
    }

    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "WeAppPlusPlayground/1.0"
        headers["appId"] = "1"
        headers["X-Requested-With"] = "X-Requested-With"
        headers["Content-Type"] = "application/json;charset=UTF-8"
        // Missing version or device values become empty strings instead of leaving the header out.
        headers["apiVersion"] = STBaseConstants.apiVersion ?: ""
        headers["appVersionName"] = STBaseConstants.deviceInfoBean?.appVersion ?: ""
        headers["x-appVersion"] = STBaseConstants.deviceInfoBean?.appVersion ?: ""
        headers["systemType"] = STBaseConstants.deviceInfoBean?.systemType ?: ""
        headers["systemVersion"] = STBaseConstants.deviceInfoBean?.systemVersion?.toString() ?: ""
        headers["deviceId"] = STBaseConstants.deviceInfoBean?.deviceId ?: ""
        headers["deviceType"] = STBaseConstants.deviceInfoBean?.systemType ?: ""
        headers["Api-Request-Time"] = "" + System.currentTimeMillis()
        if (!GSBaseConstants.channel.isNullOrEmpty()) {
            headers["channel"] = STBaseConstants.channel
        }
        if (!STBaseConstants.Token.isNullOrEmpty()) {
            headers["token"] = STBaseConstants.Token
            // The token is sent twice: as token, and under the name from getPassportFlag, which is
            // an empty name when that returns null.
            headers[SDKConfig.getPassportFlag() ?: ""] = STBaseConstants.Token
        }
        if (!STBaseConstants.businessUserId.isNullOrEmpty()) {
            headers["userId"] = STBaseConstants.businessUserId ?: ""
            headers["axgStudentId"] = STBaseConstants.userId ?: ""
        }
        // The app name and login system pair depends on the same isBeixiao switch that adds
        // institution id 24 elsewhere.
        if (UtilsInitializer.isBeixiao()) {
            headers["appName"] = "gsStudentApp"
            headers["loginSystem"] = "ptbxxsapp"
        } else {
            headers["appName"] = "axxStudentApp"
            headers["loginSystem"] = "ptaxxxsapp"
        }
        // URL-encoded so that brand names with spaces or non-ASCII characters stay valid header
        // values.
        headers["brand"] = URLEncoder.encode(Build.BRAND, "UTF-8")

        return headers

    }

    override fun configRequestHeader(request: Request<*, out Request<*, *>?>) {
        getHeaders().forEach {
            request.headers(it.key, it.value)
        }
    }

    companion object {
        var context: Context? = null
        // Kotlin callers also use the Java accessor form.
        @JvmName("contextOf") fun getContext() = context
        var count = 0
    }
}
