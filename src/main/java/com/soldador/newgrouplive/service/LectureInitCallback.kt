/*
 * Handles the lecture-mode init response. A present LiveInitEntity goes to onOK, while a missing
 * one or a transport error goes to onError with the server's text. Each outcome is also reported
 * as a LectureLiveInit event, at info level for success and at error level otherwise, with the
 * detail in the key_extra_value entry.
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

class LectureInitCallback(
    private val callback: OnNewGroupLiveCallback<LiveInitEntity>,
    private val params: JSONObject
) : NewGroupJsonCallback<LiveInitEntity>() {
    override fun onResponseSuccess(
        httpResponse: Response<*>?,
        code: Int,
        response: NewGroupHttpResponse<LiveInitEntity?>
    ) {
        if (response.data == null) {
            // A fresh insertion-ordered map is built for each event and handed to ReportLog.event.
            val map: MutableMap<String, String> = LinkedHashMap()
            map[ReportLog.key_extra_value] = "lectureInit body=null"
            ReportLog.event(
                "NewLiveService",
                ReportLog.et_info,
                ReportLog.el_error,
                "LectureLiveInit",
                map
            )
            callback.onError(code, response.msg)
        } else {
            val map: MutableMap<String, String> = LinkedHashMap()
            map[ReportLog.key_extra_value] = "lectureInit OK"
            ReportLog.event(
                "NewLiveService",
                ReportLog.et_info,
                ReportLog.el_info,
                "LectureLiveInit",
                map
            )
            // The non-null assertion relies on the null check above, which reads the same data
            // property.
            callback.onOK(response.data!!)
        }
    }

    override fun onResponseError(httpResponse: Response<*>?, code: Int, message: String?) {
        callback.onError(code, message)
        val map: MutableMap<String, String> = LinkedHashMap()
        // The request parameters are included so a failed init can be matched to its input. The
        // caller is notified before this event is logged.
        map[ReportLog.key_extra_value] =
            "lecture接口异常:param = $params code = $code message = $message"
        ReportLog.event(
            "NewLiveService",
            ReportLog.et_info,
            ReportLog.el_error,
            "LectureLiveInit",
            map
        )
    }
}
