/*
 * Configures a network SDK for the English homework module: its API list, base address, name and
 * version, and the headers that requests built through it carry. configRequestHeader copies the
 * map from getHeaders onto a request, so the headers are rebuilt with a fresh timestamp and
 * signature each time. Initialising with an Application sets up Weex and registers the
 * speech-engine module under the name gsaiengine.
 */
package com.soldador.englishhomework

import com.soldador.base.global.Variables
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.soldador.englishhomework.module.AXXAiEngineModule
import com.soldador.weex.WeexUtil
import com.solvadex.base.GSBaseConstants
import com.brararel.SDK
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.lzy.okgo.request.base.Request

object EnglishHomeworkSDKConfig : SDK {

    override fun configRequestHeader(request: Request<*, out Request<*, *>>) {
        val headers = getHeaders()
        for ((key, value) in headers) {
            request.headers(key, value)
        }
    }

    override fun getApis(): ArrayList<String> {
        return EnglishHomeworkApi.getArrayList() as ArrayList<String>
    }

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun init(application: Application) {
        WeexUtil.init(application)
        WeexUtil.registerModule("gsaiengine", AXXAiEngineModule::class.java);
    }

    /**
     * The !! reads throw NullPointerException if the device info has no app version, system type
     * or device ID, so it must be filled in before the first request is configured.
     */
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "WeAppPlusPlayground/1.0"
        headers["appId"] = "1"
        headers["X-Requested-With"] = "X-Requested-With"
        headers["Content-Type"] = "application/json;charset=UTF-8"
        headers["apiVersion"] = STBaseConstants.apiVersion
        headers["appVersionName"] = STBaseConstants.deviceInfoBean.appVersion!!
        headers["x-appVersion"] = STBaseConstants.deviceInfoBean.appVersion!!
        headers["systemType"] = STBaseConstants.deviceInfoBean.systemType!!
        headers["systemVersion"] = "${STBaseConstants.deviceInfoBean.systemVersion}"
        headers["deviceId"] = STBaseConstants.deviceInfoBean.deviceId!!
        headers["deviceType"] = STBaseConstants.deviceInfoBean.systemType
        headers["Api-Request-Time"] = System.currentTimeMillis().toString()
        if (!TextUtils.isEmpty(GSBaseConstants.channel)) headers["channel"] = STBaseConstants.channel
        if (!TextUtils.isEmpty(STBaseConstants.Token)) {
            headers["token"] = STBaseConstants.Token
            // The token is sent twice, under token and under the header whose name is
            // passportFlag.
            headers[SDKConfig.passportFlag ?: ""] = STBaseConstants.Token
        }
        headers["client_id"] = SDKConfig.getSDKClientId() ?: ""
        if (SDKConfig.getSDKToken() != null) {
            val type = SDKConfig.getSDKToken()?.token_type
            val content = SDKConfig.getSDKToken()?.access_token
            // The first letter of token_type is upper-cased and access_token follows a space, so
            // "bearer" and "abc" give "Bearer abc". A type of length 0 or 1 adds no Authorization
            // header.
            if (null != type && type.length > 1) {
                val typePrefix = type.substring(0, 1)
                val typeSuffix = type.substring(1, type.length)
                headers["Authorization"] = typePrefix.toUpperCase() + typeSuffix + " " + content
            }
        }
        // The signature covers the user ID, the fixed caller oralhomework and this timestamp
        // joined with no separators, so user 42 at 1000 signs "42oralhomework1000". The same
        // values appear in clear in signauth. This timestamp is read separately from
        // Api-Request-Time, so the two can differ by a few milliseconds.
        val timestamp = System.currentTimeMillis()
        val sign = SDKConfig.sign("${STBaseConstants.userId}oralhomework$timestamp", SDKConfig.signSecret
                ?: "")
        val signauth = "studentId:${STBaseConstants.userId},callerId:oralhomework,timestamp:$timestamp,sign:$sign"
        headers["signauth"] = signauth
        headers["clientid"] = SDKConfig.getSDKClientId() ?: ""
        // The signed string goes under both signauth and sign_auth, and the client ID under both
        // client_id and clientid.
        headers["sign_auth"] = signauth

        // userId carries the business user ID and axgStudentId the student ID, and each header is
        // left out when its value is empty.
        if (!TextUtils.isEmpty(STBaseConstants.businessUserId)) headers["userId"] = STBaseConstants.businessUserId
        if (!TextUtils.isEmpty(STBaseConstants.userId)) headers["axgStudentId"] = STBaseConstants.userId
        return headers
    }

    override fun configSdkName(): String {
        return "GSEnglishHomeworkLib"
    }

    override fun getBaseUrl(): String {
        return Variables.server("https://openapi.tutoring.example/xsd/")
    }

    override fun getVersion(): String {
        return "1.0.0"
    }
}
