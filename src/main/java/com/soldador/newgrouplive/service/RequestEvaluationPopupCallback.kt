/*
 * Handles the reply that decides whether to show the course evaluation prompt. The body is parsed
 * into a BaseResponseEntity of CourseEvaluationEntity, and only its pop value is sent to onOK. The
 * envelope code is not checked, so any parsed body with data counts as success. Failures go to
 * onError and are logged with the evaluation popup URL.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.BaseResponseEntity
import com.soldador.newgrouplive.service.entity.CourseEvaluationEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

/**
 * 判断是否进行课程评价
 */
class RequestEvaluationPopupCallback(private val callback: OnServerCallback) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
        try {
            val result = Gson().fromJson<BaseResponseEntity<CourseEvaluationEntity>>(body, object : TypeToken<BaseResponseEntity<CourseEvaluationEntity>>() {}.type)
            // The non-null assertion makes a body without data throw. That case is then reported
            // through the catch branch instead of reaching onOK.
            callback.onOK(result.data!!.pop)
        } catch (e: Exception) {
            callback.onError(response?.code()!!, "数据解析异常 ${e.message}")
            ReportLog.error("NewLiveService", "接口异常: url = ${NewGroupLiveApi.NEW_LIVE_EVALUATION_POP}  message = ${e.message}")
        }
    }

    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
        // Transport errors pass a fixed message to the callback. The message received with the
        // error appears only in the log.
        callback.onError(code, "请求是否进行课程评价接口失败")
        ReportLog.error("NewLiveService", "接口异常: url = ${NewGroupLiveApi.NEW_LIVE_EVALUATION_POP} code = $code message = $message")
    }
}
