/*
 * Supplies the homework module's settings to the SDK interface: its base URL, API list, version
 * and name, plus the headers set on each request. configRequestHeader copies every entry of a
 * freshly built getHeaders map onto an OkGo Request. Device data, tokens and the signature are
 * therefore read from the shared STBaseConstants and SDKConfig state at the moment each request is
 * configured. init(application) only starts WeexUtil, while init(context) defers to the interface
 * default.
 */
package com.soldador.homework

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.soldador.base.global.Variables
import com.soldador.weex.WeexUtil
import com.solvadex.base.GSBaseConstants
import com.brararel.SDK
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.lzy.okgo.request.base.Request

object HomeworkSDKConfig : SDK{

    override fun init(context: Context?) {
        super.init(context)
    }

    /**
     * Builds the header map anew for every request, so Api-Request-Time and sign_auth carry that
     * request's own time.
     */
    override fun configRequestHeader(request: Request<*, out Request<*, *>>) {
        getHeaders().forEach {
            request.headers(it.key, it.value)
        }
    }

    override fun init(application: Application) {
        WeexUtil.init(application)
    }

    override fun getBaseUrl(): String {
        return Variables.server("https://openapi.learning-platform.example/xsd/")
    }

    override fun getApis(): ArrayList<String> {
        // The cast throws ClassCastException at run time if HomeworkApi.arrayList is not an
        // ArrayList; a cast returns the list itself, not a copy.
        return HomeworkApi.arrayList as ArrayList<String>
    }

    override fun getVersion(): String {
        return "1.0.0"
    }

    override fun getHeaders(): Map<String, String> {
        //子类重写该方法增加定制化请求头信息
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "WeAppPlusPlayground/1.0"
        headers["appId"] = "1"
        headers["X-Requested-With"] = "X-Requested-With"
        headers["Content-Type"] = "application/json;charset=UTF-8"
        headers["apiVersion"] = STBaseConstants.apiVersion
        headers["appVersionName"] = STBaseConstants.deviceInfoBean.appVersion
        headers["x-appVersion"] = STBaseConstants.deviceInfoBean.appVersion
        headers["systemType"] = STBaseConstants.deviceInfoBean.systemType
        headers["systemVersion"] = STBaseConstants.deviceInfoBean.systemVersion.toString() + ""
        headers["deviceId"] = STBaseConstants.deviceInfoBean.deviceId
        headers["deviceType"] = STBaseConstants.deviceInfoBean.systemType
        headers["Api-Request-Time"] = System.currentTimeMillis().toString() + ""
        if (!TextUtils.isEmpty(GSBaseConstants.channel)) {
            headers["channel"] = STBaseConstants.channel
        }
        // The token and passport headers are sent only when a token is set; an empty token leaves
        // both out.
        if (!TextUtils.isEmpty(STBaseConstants.Token)) {
            headers["token"] = STBaseConstants.Token
            headers[SDKConfig.passportFlag?:""] = STBaseConstants.Token
        }
        headers["client_id"] = SDKConfig.getSDKClientId() ?:""
        var tokenType: String? = null
        var accessToken: String? = null
        // No Authorization header is added when there is no SDK token. If access_token is null,
        // string joining writes the text null.
        if (SDKConfig.getSDKToken() != null) {
            tokenType = SDKConfig.getSDKToken()?.token_type
            accessToken = SDKConfig.getSDKToken()?.access_token

            // The type needs at least two characters. Only its first letter is upper-cased, and it
            // is joined to the access token by a space: "bearer" plus "abc" gives "Bearer abc".
            if (tokenType != null && tokenType.length > 1) {
                // Capitalize the first letter of the token type and append the access token
                val s_TypeOne = tokenType.substring(0, 1) ?: ""
                val token_type_begin_one = s_TypeOne.toUpperCase()
                val token_type_end_one = tokenType.substring(1, tokenType.length) ?: ""
                headers["Authorization"] = token_type_begin_one + token_type_end_one + " " + accessToken
            }
        }
        // Signature over user id, caller id and timestamp
        val timestamp = System.currentTimeMillis()
        // With userId 42 and timestamp 1700, the nonce is 42homework1700. sign_auth then reads
        // studentId:42,callerId:homework,timestamp:1700,sign: followed by SDKConfig.sign of that
        // nonce. The same string is stored under both sign_auth and signauth.
        val signNonce = "${STBaseConstants.userId}homework$timestamp"
        val sign_auth = "studentId:${STBaseConstants.userId},callerId:homework,timestamp:$timestamp,sign:${SDKConfig.sign(signNonce, SDKConfig.signSecret?:"")}"
        headers["sign_auth"] = sign_auth
        headers["clientid"] = SDKConfig.getSDKClientId() ?:""
        headers["signauth"] = sign_auth
        // The userId and axgStudentId headers are each added only for a non-empty value.
        if (!TextUtils.isEmpty(STBaseConstants.businessUserId)) {
            headers["userId"] = STBaseConstants.businessUserId
        }
        if (!TextUtils.isEmpty(STBaseConstants.userId)) {
            headers["axgStudentId"] = STBaseConstants.userId
        }
        return headers
    }

    override fun configSdkName(): String {
        return "GSHomeworkLib"
    }

}
