/*
 * Handles the reply to submitting marked question points, and the envelope code selects the
 * outcome. SUCCESS gives onOK(true), and FAIL gives onError with the failCode and failMsg from the
 * body. Any other code gives onError with -1 and the whole JSON text. Malformed JSON and transport
 * errors also end in onError.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.lzy.okgo.model.Response
import org.json.JSONObject

/**
 * 提交标记疑问点结果
 */
class SubmitSnapshotResultCallback(private val callback: OnServerCallback) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
        try {
            val jsonObject = JSONObject(body)
            when (jsonObject.optString("code")) {
                "SUCCESS" -> {
                    callback.onOK(true)
                }
                "FAIL" -> {
                    // getString throws when failCode or failMsg is missing. toInt throws when
                    // failCode is not a whole number, for example "E12". Both cases land in the
                    // catch, which reports the received code instead.
                    val failCode = jsonObject.getString("failCode")
                    val failMsg = jsonObject.getString("failMsg")
                    callback.onError(failCode.toInt(), failMsg)
                }
                else -> {
                    callback.onError(-1, jsonObject.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.error("NewLiveService", "submitSnapshotResult接口解析异常:message = ${e.message}")
            callback.onError(code, "提交标记疑问点接口异常")
        }
    }

    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
        ReportLog.error("NewLiveService", "submitSnapshotResult接口异常:code = $code message = $message")
        callback.onError(code, message)
    }
}
