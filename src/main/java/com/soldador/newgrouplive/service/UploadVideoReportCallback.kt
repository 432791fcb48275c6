/*
 * Handles the reply to the video report upload, which the MsPlusJsonCallback base hands over
 * already parsed as a MsPlusHttpResponse of Int. A success flag of true passes appendData to onOK.
 * A false or null flag logs the message and calls onError with -1. Transport errors pass the
 * received code and message on.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.callback.MsPlusJsonCallback
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.MsPlusHttpResponse
import com.lzy.okgo.model.Response

/**
 * 上报视频
 */
class UploadVideoReportCallback(private val callback: OnServerCallback) : MsPlusJsonCallback<Int>() {

    override fun onResponseSuccess(response: Response<*>?, code: Int, result: MsPlusHttpResponse<Int>) {
        runCatching {
            // Comparing with true treats a null success flag the same as false.
            if (result.success == true) {
                callback.onOK(result.appendData)
            } else {
                ReportLog.error("NewLiveService", "uploadVideoReport接口失败: |message = ${result.message}")
                callback.onError(-1, "uploadVideoReport接口失败: |message = ${result.message}")
            }
        }.onFailure {
            ReportLog.error("NewLiveService", "uploadVideoReport接口失败：message = ${it.message}")
            callback.onError(-1, "uploadVideoReport接口失败：message = ${it.message}")
        }
    }

    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
        callback.onError(code, message)
        ReportLog.error("NewLiveService", "uploadVideoReport接口失败: code = $code|message = $message")
    }
}
