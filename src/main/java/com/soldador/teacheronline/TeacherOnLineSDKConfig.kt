/*
 * Configures the teacher-online live SDK as an SDK implementation: its name, version, base URL,
 * API list and the headers attached to requests. init(Application) sets up LiveManager and its
 * debug flag. getHeaders builds a new map on every call from global state in STBaseConstants and
 * SDKConfig, such as device info, tokens, user ids and the signing secret, so timestamps and
 * tokens are read at request time. configRequestHeader copies that map onto an OkGo request.
 * requestGetSiGaoEntrance sends the student and class ids through GSRequest and reports the result
 * through LiveCallBackListener.
 */
package com.soldador.teacheronline

import com.soldador.base.global.Variables
import android.app.Application
import android.content.Context
import android.text.TextUtils

import com.soldador.teacheronline.entity.LiveEntranceBean
import com.solvadex.base.GSBaseConstants
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.AbsGsCallback
import com.brararel.SDK
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.velnevio.room.LiveManager
import com.lzy.okgo.request.base.Request

object TeacherOnLineSDKConfig : SDK {

    override fun configSdkName(): String {
        return "GSTeacherOnLineLib"
    }

    override fun getVersion(): String {
        return "1.0.0"
    }

    override fun init(context: Context) {
        // Only delegates to the SDK default; the live room setup happens in the Application
        // overload.
        super.init(context)
    }

    override fun init(application: Application) {
        LiveManager.init(application)
        LiveManager.newInstance().isDebug(STBaseConstants.isDebug)
    }

    override fun getBaseUrl(): String {
        // The default host goes through Variables.server, and its result is used as the base URL.
        return Variables.server("https://openapi.company.example/wjd/")
    }

    override fun configRequestHeader(request: Request<*, out Request<*, *>>) {
        getHeaders().forEach {
            request.headers(it.key, it.value)
        }
    }

    override fun getApis(): ArrayList<String> {
        return TeacherOnLineApi.arrayList as ArrayList<String>
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()

        val userAgent = "WeAppPlusPlayground/1.0"
        headers["User-Agent"] = userAgent
        headers["appId"] = "1"
        headers["X-Requested-With"] = "X-Requested-With"

        headers["Content-Type"] = "application/json;charset=UTF-8"

        headers["apiVersion"] = STBaseConstants.apiVersion

        headers["appVersionName"] = STBaseConstants.deviceInfoBean.appVersion
        headers["x-appVersion"] = STBaseConstants.deviceInfoBean.appVersion
        headers["systemType"] = STBaseConstants.deviceInfoBean.systemType
        // Adding it to an empty string turns the system version into text whatever its type.
        headers["systemVersion"] = "" + STBaseConstants.deviceInfoBean.systemVersion
        headers["deviceId"] = STBaseConstants.deviceInfoBean.deviceId
        headers["deviceType"] = STBaseConstants.deviceInfoBean.systemType
        headers["Api-Request-Time"] = "" + System.currentTimeMillis()

        if (TextUtils.isEmpty(GSBaseConstants.channel)) {

        } else {
            headers["channel"] = STBaseConstants.channel
        }

        // With a token present, it is sent under "token" and again under the key named by
        // SDKConfig.passportFlag; a null flag makes that key an empty string.
        if (TextUtils.isEmpty(STBaseConstants.Token)) {

        } else {
            headers["token"] = STBaseConstants.Token
            headers[SDKConfig.passportFlag ?: ""] = STBaseConstants.Token 

        }

        // client_id is always present, and is an empty string when no client id is set.
        headers["client_id"] = SDKConfig.SDKClientId ?: ""
        if (null != SDKConfig.SDKToken) {
            val token_type = SDKConfig.SDKToken?.token_type
            val access_token = SDKConfig.SDKToken?.access_token
            // Authorization is the token type with its first letter upper-cased, then a space and
            // the access token: "bearer" and "abc" give "Bearer abc". A token type shorter than
            // two characters adds no header.
            if (null != token_type && token_type!!.length > 1) {
                val firstChar = token_type!!.substring(0, 1)
                val rest = token_type!!.substring(1, token_type!!.length)
                val upperFirstChar = firstChar.toUpperCase()
                val access_token_result = "$upperFirstChar$rest $access_token"
                headers["Authorization"] = access_token_result
            }
        }
        // This is a second clock read, so it can differ from Api-Request-Time by a few
        // milliseconds.
        val timestamp = System.currentTimeMillis()
        val callerId = "onlineforeign"
        // The signed text is the user id, caller id and timestamp run together: user 42 at time
        // 1000 gives 42onlineforeign1000, and a null userId becomes the text null.
        val signSource = STBaseConstants.userId + callerId + timestamp
        // The header carries the same user id, caller id and timestamp alongside the signature
        // from SDKConfig.sign; an unset signSecret is passed as an empty string.
        val sign_auth =
            "studentId:" + STBaseConstants.userId + ",callerId:onlineforeign" + ",timestamp:" + timestamp + ",sign:" + SDKConfig.sign(
                signSource,
                SDKConfig.signSecret ?: ""
            )
        headers["sign_auth"] = sign_auth
        // clientid 与 signauth 分别重复 client_id 与 sign_auth 的值
        headers["clientid"] = SDKConfig.SDKClientId ?: ""
        headers["signauth"] = sign_auth;
        // userId and axgStudentId are added only when non-empty, which is why the !! cannot meet
        // null.
        if (!TextUtils.isEmpty(STBaseConstants.businessUserId)) {
            headers["userId"] = STBaseConstants.businessUserId!!
        }
        if (!TextUtils.isEmpty(STBaseConstants.userId)) {
            headers["axgStudentId"] = STBaseConstants.userId!!
        }
        return headers
    }

    /**
     * Result hook for requestGetSiGaoEntrance; onFail gets an empty message when there is no body
     * or no error text.
     */
    interface LiveCallBackListener {
        fun onSuccess(liveEntranceBean: LiveEntranceBean)
        fun onFail(message: String)
    }


    //获取直播课程入口
    fun requestGetSiGaoEntrance(
        userId: String,
        fbClassId: String,
        liveCallBackListener: LiveCallBackListener
    ) {
        // The student id sent is the userId argument, not STBaseConstants.userId.
        val localHashMap = HashMap<String, String>()
        localHashMap["studentId"] = userId
        localHashMap["fbClassId"] = fbClassId

        GSRequest.startRequest(
            TeacherOnLineApi.getSiGaoEntrance,
            0,
            localHashMap,
            object : AbsGsCallback<LiveEntranceBean>() {
                override fun onSuccess(body: LiveEntranceBean?) {
                    // A successful call with no parsed body is reported as a failure with an empty
                    // message.
                    if (body != null) {
                        liveCallBackListener.onSuccess(body)
                    } else {
                        liveCallBackListener.onFail("")
                    }
                }

                override fun onError(code: Int, message: String?, e: Throwable?) {
                    liveCallBackListener.onFail(message ?: "")
                }
            }
        )

    }

}
