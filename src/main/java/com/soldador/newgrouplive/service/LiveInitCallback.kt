/*
 * Handles the regular live-room init response in the same shape as the lecture variant. It reports
 * LiveInit events instead and records the response's messageId on success rather than a fixed
 * text.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.callback.NewGroupJsonCallback
import com.soldador.newgrouplive.service.callback.OnNewGroupLiveCallback
import com.soldador.newgrouplive.service.entity.LiveInitEntity
import com.soldador.newgrouplive.service.entity.NewGroupHttpResponse
import com.lzy.okgo.model.Response
import org.json.JSONObject
import java.util.LinkedHashMap

class LiveInitCallback(
    private val callback: OnNewGroupLiveCallback<LiveInitEntity>,
    private val params: JSONObject
) : NewGroupJsonCallback<LiveInitEntity>() {
    override fun onResponseSuccess(
        httpResponse: Response<*>?,
        code: Int,
        response: NewGroupHttpResponse<LiveInitEntity?>
    ) {
        // A success envelope without data is treated as a failure and passed on with the server's
        // msg.
        if (response.data == null) {
            val map: MutableMap<String, String> = LinkedHashMap()
            map[ReportLog.key_extra_value] = "newGroupLiveInit 接口返回body数据为null"
            ReportLog.event("NewLiveService", ReportLog.et_info, ReportLog.el_error, "LiveInit", map)

            callback.onError(code, response.msg)
        } else {
            val map: MutableMap<String, String> = LinkedHashMap()
            // The map holds non-null strings, so a missing messageId is stored as an empty value.
            map["messageId"] = response.messageId ?: ""
            ReportLog.event("NewLiveService", ReportLog.et_info, ReportLog.el_info, "LiveInit", map)
            callback.onOK(response.data!!)
        }
    }

    override fun onResponseError(httpResponse: Response<*>?, code: Int, message: String?) {
        val map: MutableMap<String, String> = LinkedHashMap()
        // Here the event, with the request parameters, is logged before onError, which is the
        // reverse of the lecture variant.
        map[ReportLog.key_extra_value] = "init接口异常:param = $params code = $code message = $message"
        ReportLog.event("NewLiveService", ReportLog.et_info, ReportLog.el_error, "LiveInit", map)
        callback.onError(code, message)
    }
}
