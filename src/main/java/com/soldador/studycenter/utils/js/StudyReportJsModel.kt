/*
 * Hybrid JavaScript module, registered as "studentCenter", that answers events sent from the web
 * study-report page. dealWithHyEvent first runs the base handling and then parses the JSON param.
 * When functionName is getStudentInfo, it serializes the locally cached STBaseConstants.userInfo
 * with FastJsonInstrumentation and returns it through the callback. Any exception during parsing
 * or serialization is logged through SCReportLog and answered with a fallback string. Other
 * function names get no reply from this class.
 */
package com.soldador.studycenter.utils.js

import android.text.TextUtils
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.UtilsInitializer
import com.soldador.studycenter.utils.SCReportLog
import com.soldador.weex.component.ExtendJavaScriptModule
import com.soldador.weex.hy.GSHybridCallback
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback
import com.brararel.base.STBaseConstants
import com.lzy.okgo.model.Response
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import org.json.JSONObject

/**
 * 处理学情报告传过来的 event事件
 */
class StudyReportJsModel : ExtendJavaScriptModule() {

    /**
     * 处理 getStudentInfo 事件，返回本地的学生信息
     */
    override fun dealWithHyEvent(param: String?, callback: GSHybridCallback?) {
        // The base module's handling runs before the function name is examined here.
        super.dealWithHyEvent(param, callback)
        try {
            // JSONObject throws for a null or malformed param, and getString throws when
            // functionName is missing; both cases end in the catch block below.
            val jsonObject = JSONObject(param)
            val functionName = jsonObject.getString("functionName")
            // The comparison ignores case, so "GETSTUDENTINFO" also matches.
            if ("getStudentInfo".equals(functionName, ignoreCase = true)) {
                // With a null callback, nothing is serialized and the page receives no reply.
                if (callback != null) {
                    val userInfo = STBaseConstants.userInfo
                    // This returns the locally cached user info without making a network request.
                    val userInfoJsonStr = FastJsonInstrumentation.toJSONString(userInfo)
                    callback.callback(userInfoJsonStr)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            SCReportLog.error("StudyReportJsModel", "#dealWithHyEvent() $e")
            // The error reply depends on isBeixiao, which gives "{}", an empty JSON object, while
            // other cases give an empty string. Either way the page gets an answer when a callback
            // exists.
            if (UtilsInitializer.isBeixiao()) {
                callback?.callback("{}")
            } else {
                callback?.callback("")
            }
        }

    }


    private fun getStudentInfo(callback: GSHybridCallback?) {

        val map: MutableMap<String, String> = HashMap()
        val userId = STBaseConstants.userId
        map["studentId"] = userId
        GSRequest.startRequest(
            "student/info/studentInfo",
            1,
            map,
            "getStudentInfo",
            object : GSStringCallback() {

                override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
                    if (UtilsInitializer.isBeixiao()) {
                        callback?.callback("{}")
                        return
                    }
                    var dataStr: String? = null
                    try {
                        val jsonObject = JSONObject(body)
                        if (jsonObject.has("data")) {
                            dataStr = jsonObject.getString("data")
                            if (!TextUtils.isEmpty(dataStr)) {
                                NGLog.d(
                                    "StudyReportJsModel",
                                    "onResponseSuccess body = $body"
                                )
                                callback?.callback(body)
                            } else {
                                callback?.callback("")
                                NGLog.w(
                                    "StudyReportJsModel",
                                    "Failed " + jsonObject.getString("message")
                                )
                            }
                        } else {
                            NGLog.d("StudyReportJsModel", "无返回体data 结构体")
                            callback?.callback("")
                        }

                    } catch (e: Exception) {
                        NGLog.w(
                            "StudyReportJsModel",
                            "onResponseSuccess Exception = $e"
                        )
                    }
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String) {
                    NGLog.w("StudyReportJsModel", "onResponseSuccess message = $message")
                    if (UtilsInitializer.isBeixiao()) {
                        callback?.callback("{}")
                        return
                    }
                    callback?.callback(message)

                }
            })
    }

    override fun getModuleName(): String {
        // This is the module name the web side uses to address this handler.
        return "studentCenter"
    }
}
