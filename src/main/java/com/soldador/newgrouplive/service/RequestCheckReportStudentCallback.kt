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
        // There is no try/catch here. A malformed body throws out of this method instead of
        // reaching onError.
        val result = gson.fromJson<BaseResponseEntity<CheckReportStudentEntity>>(responseString, object : TypeToken<BaseResponseEntity<CheckReportStudentEntity>>() {}.type)

        if ("SUCCESS" == result.code) {
            callback.onOK(result.data)
        } else {
            // The server's failMsg is passed through as the error message.
            callback.onError(code, result.failMsg)
        }
    }

    /**
     * Transport failures are only logged with the request params. The callback gets neither onOK
     * nor onError.
     */
    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
        ReportLog.error("NewLiveService", NewGroupLiveApi.NEW_LIVE_GET_GROUP_CLASS_RESULT + " 接口异常 :param = $params code = $code message = $message")
    }
}
