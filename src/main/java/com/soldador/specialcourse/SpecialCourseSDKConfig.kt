/*
 * Plugs the special-course module into the host SDK. Application init fetches SDK keys to
 * configure the Polyv player and sets up BaseUtils logging, and networking takes the base URL, API
 * list and headers from here. configRequestHeader copies the map from getHeaders onto each
 * request. Because that map is rebuilt on every call, each request carries the current token and
 * user ids plus a fresh timestamp and signature.
 */
package com.soldador.specialcourse

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.renvitix.keys.GetSdkKeyCallback
import com.renvitix.keys.SDKKeys
import com.easefun.polyvsdk.PolyvSDKClient
import com.callerex.gaosil.util.BaseUtils
import com.callerex.gaosil.util.logtrack.AndroidLogcat
import com.solvadex.base.GSBaseConstants
import com.brararel.SDK
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.lzy.okgo.request.base.Request

/**
 *@Description 客户端配置类
 */
object SpecialCourseSDKConfig : SDK {
    override fun init(context: Context) {
        super.init(context)
    }

    override fun init(application: Application) {
        // The key fetch is asynchronous, so Polyv is configured only when onSuccess fires, which
        // may be after the logging setup below. A null key object hands setConfig a null config.
        SDKKeys.getSdkKey(object : GetSdkKeyCallback {
            override fun onSuccess(sdkKey: JSONObject?) {
                val instance = PolyvSDKClient.getInstance()
                if (instance != null) {
                    instance.setConfig(sdkKey?.getString("polyvConfig"))
                    instance.initSetting(application)
                }
            }
        })

        BaseUtils.init(application)
        // Debug logging stays on when SDKConfig has no debug flag.
        BaseUtils.debug(SDKConfig.getIsDebug() ?: true)
        BaseUtils.setLogTag("LogTrack")
        BaseUtils.setLogTerminal(AndroidLogcat())
    }

    override fun getVersion(): String = "1.0.0"

    override fun configSdkName(): String = "GSpecialCourseLib"

    /**
     * The cast throws ClassCastException if arrayList is not an ArrayList at runtime.
     */
    override fun getApis(): ArrayList<String> = SpecialCourseApi.arrayList as ArrayList<String>

    override fun configRequestHeader(request: Request<*, out Request<*, *>?>) {
        for ((key, value) in getHeaders()) {
            request.headers(key, value)
        }
    }

    override fun getBaseUrl(): String = "https://openapi.edu-platform.example/xsd/"

    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "WeAppPlusPlayground/1.0"
        headers["appId"] = "1"
        headers["X-Requested-With"] = "X-Requested-With"
        headers["Content-Type"] = "application/json;charset=UTF-8"
        headers["apiVersion"] = STBaseConstants.apiVersion
        headers["appVersionName"] = STBaseConstants.deviceInfoBean.appVersion
        headers["x-appVersion"] = STBaseConstants.deviceInfoBean.appVersion
        headers["systemType"] = STBaseConstants.deviceInfoBean.systemType
        headers["systemVersion"] = STBaseConstants.deviceInfoBean.systemVersion.toString()
        headers["deviceId"] = STBaseConstants.deviceInfoBean.deviceId
        headers["deviceType"] = STBaseConstants.deviceInfoBean.systemType
        headers["Api-Request-Time"] = "${System.currentTimeMillis()}"

        if (!TextUtils.isEmpty(GSBaseConstants.channel)) {
            headers["channel"] = STBaseConstants.channel
        }

        // The token is sent both as token and under the header name from getPassportFlag, which
        // becomes the empty name when that flag is null.
        if (!TextUtils.isEmpty(STBaseConstants.Token)){
            headers["token"] = STBaseConstants.Token
            headers[SDKConfig.getPassportFlag()?: ""] = STBaseConstants.Token
        }
        headers["client_id"] = SDKConfig.getSDKClientId()?: ""
        if (SDKConfig.getSDKToken() != null){
            val tokenType = SDKConfig.getSDKToken()?.getToken_type()
            val token = SDKConfig.getSDKToken()?.getAccess_token()
            // Capitalize the first letter of the token type, e.g. "bearer" -> "Bearer"
            if (tokenType?.length?:0  > 1 ){
                // A null or one-character token type adds no Authorization header, and a null
                // access token is written as the text null; for example, type bearer with token
                // abc gives Bearer abc.
                val str = tokenType?.substring(0,1)
                val subStr = tokenType?.substring(1,tokenType.length)
                    headers["Authorization"] = str!!.toUpperCase() + subStr + " " + token
            }
        }

        // The signed text joins userId, the caller name and the timestamp; for example, user 42 at
        // time 1700 signs 42specialcourse1700, and the same id and time travel inside sign_auth so
        // the pieces can be matched.
        val  now = System.currentTimeMillis()
        val text = STBaseConstants.userId + "specialcourse" + now
        val sign = "studentId:${STBaseConstants.userId},callerId:specialcourse,timestamp:$now,sign:${SDKConfig.sign(text, SDKConfig.getSignSecret()?:"")}"
        headers["sign_auth"] = sign
        headers["clientid"] = SDKConfig.getSDKClientId()?: ""
        headers["signauth"] = sign
        // userId and axgStudentId are sent only when their source values are non-empty.
        if (!TextUtils.isEmpty(STBaseConstants.businessUserId)){
            headers["userId"] = STBaseConstants.businessUserId
        }
        if (!TextUtils.isEmpty(STBaseConstants.userId))
        {
            headers["axgStudentId"] = STBaseConstants.userId
        }
        return headers
    }
}
