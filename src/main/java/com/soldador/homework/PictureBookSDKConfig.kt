/*
 * Supplies the picture-book module's settings to the SDK interface and builds the headers for each
 * of its requests. init(application) fills the private arrayList from the nine URL properties, and
 * getApis hands out that same list, so the API list stays empty until init(application) runs.
 * configRequestHeader copies a freshly built getHeaders map onto each OkGo Request, reading device
 * data, tokens and the signature from shared STBaseConstants and SDKConfig state at call time.
 * Unlike the homework config, the base URL is returned as a fixed string and no axgStudentId
 * header is sent.
 */
package com.soldador.homework

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.solvadex.base.GSBaseConstants
import com.brararel.SDK
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.lzy.okgo.request.base.Request

object PictureBookSDKConfig : SDK{
    override fun init(context: Context?) {
        super.init(context)
    }

    override fun configRequestHeader(request: Request<*, out Request<*, *>>) {
        getHeaders().forEach {
            request.headers(it.key, it.value)
        }
    }

    /**
     * Appends the URL values as they stand at this moment, so a later change to one of the var
     * properties does not reach the list. A second call adds all nine again, leaving each URL
     * listed twice.
     */
    override fun init(application: Application) {
        arrayList.add(answer)
        arrayList.add(detail)
        arrayList.add(list)
        arrayList.add(paper)
        arrayList.add(praise)
        arrayList.add(recordResult)
        arrayList.add(recordSubmit)
        arrayList.add(visit)
        arrayList.add(answerResult)
    }

    override fun getBaseUrl(): String {
        return "https://openapi.learning-platform.example/xsd/"
    }

    override fun getApis(): ArrayList<String> {
        // Returns the live list, so callers see any later appends and can change its contents.
        return arrayList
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
        // Authorization is added only for a non-null SDK token whose type has two or more
        // characters; a type of mac with access token xyz gives Mac xyz. If access_token is null,
        // string joining writes the text null.
        if (SDKConfig.getSDKToken() != null) {
            tokenType = SDKConfig.getSDKToken()?.token_type
            accessToken = SDKConfig.getSDKToken()?.access_token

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
        // With userId 42 and timestamp 1700, the nonce is 42picturebook1700. sign_auth then reads
        // studentId:42,callerId:picturebook,timestamp:1700,sign: followed by SDKConfig.sign of
        // that nonce, and it is stored under both sign_auth and signauth.
        val signNonce = "${STBaseConstants.userId}picturebook$timestamp"
        val sign_auth = "studentId:${STBaseConstants.userId},callerId:picturebook,timestamp:$timestamp,sign:${SDKConfig.sign(signNonce, SDKConfig.signSecret ?:"")}"
        headers["sign_auth"] = sign_auth
        headers["clientid"] = SDKConfig.getSDKClientId() ?:""
        headers["signauth"] = sign_auth
        // The userId header is sent only when businessUserId is non-empty.
        if (!TextUtils.isEmpty(STBaseConstants.businessUserId)) {
            headers["userId"] = STBaseConstants.businessUserId
        }
        return headers
    }

    override fun configSdkName(): String {
        return "GSPictureBookLib"
    }

    /**
     * Although declared after the methods, this is an object property, so it is created when
     * PictureBookSDKConfig is first used, before any of its methods can run.
     */
    private val arrayList = ArrayList<String>()
    /**
     * Each URL is the getBaseUrl value plus a studentapi/picturebook path. Within this object
     * these properties are read only by init(application).
     */
    var answer = "https://openapi.learning-platform.example/xsd/studentapi/picturebook/answer"
    var detail = "https://openapi.learning-platform.example/xsd/studentapi/picturebook/detail"
    var list = "https://openapi.learning-platform.example/xsd/studentapi/picturebook/list"
    var paper = "https://openapi.learning-platform.example/xsd/studentapi/picturebook/paper"
    var praise = "https://openapi.learning-platform.example/xsd/studentapi/picturebook/praise"
    var recordResult = "https://openapi.learning-platform.example/xsd/studentapi/picturebook/recordResult"
    var recordSubmit = "https://openapi.learning-platform.example/xsd/studentapi/picturebook/recordSubmit"
    var visit = "https://openapi.learning-platform.example/xsd/studentapi/picturebook/visit"
    var answerResult = "https://openapi.learning-platform.example/xsd/studentapi/picturebook/answerResult"

}
