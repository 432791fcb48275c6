/*
 * Handles the reply that reports how students answered. Gson parses the body into a
 * BaseResponseEntity carrying a CheckReportStudentEntity. A SUCCESS code passes its data to onOK,
 * and any other code passes failMsg to onError. The request params given at construction are used
 * only in the transport error log.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.BaseResponseEntity
import com.soldador.newgrouplive.service.entity.CheckReportStudentEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import org.json.JSONObject

/**
 * 获取学生答题情况接口
 */
class RequestCheckReportStudentCallback(private val callback: OnServerCallback, private val params: JSONObject) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(response: Response<*>?, code: Int, responseString: String) {
        val gson = Gson()
        // A malformed body is caught here and reported through onError.
        val result = try {
            // The anonymous TypeToken subclass keeps the generic argument at runtime. Because of
            // it, Gson builds a CheckReportStudentEntity for data rather than a plain map.
            gson.fromJson<BaseResponseEntity<CheckReportStudentEntity>>(responseString, object : TypeToken<BaseResponseEntity<CheckReportStudentEntity>>() {}.type)
        } catch (e: Exception) {
            // The return leaves onResponseSuccess, so a parse failure produces one onError and
            // never reaches the code check below.
            callback.onError(code, e.message ?: "")
            return
        }

        // A missing code compares unequal to SUCCESS, so that reply is reported through failMsg.
        if ("SUCCESS" == result.code) {
            callback.onOK(result.data)
        } else {
            callback.onError(code, result.failMsg)
        }
    }

    /**
     * Transport failures are logged with the request params and passed to onError.
     */
    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
        ReportLog.error("NewLiveService", NewGroupLiveApi.NEW_LIVE_GET_GROUP_CLASS_RESULT + " 接口异常 :param = $params code = $code message = $message")
        callback.onError(code, message ?: "")
    }
}
