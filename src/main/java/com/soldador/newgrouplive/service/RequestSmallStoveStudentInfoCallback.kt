/*
 * Handles the reply listing students for the small-stove lesson. Gson parses the body into a
 * BaseResponseEntity holding a list of Student, and its data goes straight to onOK without a check
 * of the envelope code. A parse failure sends the raw body as the error message. A transport error
 * forwards the received message, and both cases are logged.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.BaseResponseEntity
import com.soldador.newgrouplive.service.entity.Student
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

/**
 * 小灶课-获取学生列表
 */
class RequestSmallStoveStudentInfoCallback(private val callback: OnServerCallback) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
        try {
            val result = Gson().fromJson<BaseResponseEntity<List<Student>>>(body, object : TypeToken<BaseResponseEntity<List<Student>>>() {}.type)
            // data is null when the body lacks it, and it is passed on as is. Receivers must
            // accept a null list.
            callback.onOK(result.data)
        } catch (e: Exception) {
            // The whole body becomes the error message, so the receiver sees the text that failed
            // to parse. The exception text goes only to the log.
            callback.onError(code, body)
            ReportLog.error("NewLiveService", "接口异常: url = ${NewGroupLiveApi.NEW_LIVE_TEACHER_TAG_LIST} code = $code message = ${e.message}")
        }
    }

    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
        callback.onError(code, message)
        ReportLog.error("NewLiveService", "小灶课-获取学生列表失败 url = ${NewGroupLiveApi.NEW_LIVE_TEACHER_TAG_LIST} code = $code message = $message")
    }
}
