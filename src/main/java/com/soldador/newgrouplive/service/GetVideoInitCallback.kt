/*
 * Unwraps an MsPlus response carrying VideoInitData. When the success flag is true, the appendData
 * payload goes to the caller. Otherwise the server message is logged and sent to onError with code
 * -1.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.callback.MsPlusJsonCallback
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.MsPlusHttpResponse
import com.soldador.newgrouplive.service.entity.VideoInitData
import com.lzy.okgo.model.Response

class GetVideoInitCallback(private val callback: OnServerCallback) : MsPlusJsonCallback<VideoInitData>() {
    override fun onResponseSuccess(
        httpResponse: Response<*>?,
        code: Int,
        response: MsPlusHttpResponse<VideoInitData>
    ) {
        try {
            // Comparing with true makes a null success flag count as a failure.
            if (response.success == true) {
                callback.onOK(response.appendData)
            } else {
                ReportLog.error(
                    "NewLiveService",
                    "getVideoInit接口失败: |message = ${response.message}"
                )
                callback.onError(
                    -1,
                    "getVideoInit接口失败: |message = ${response.message}"
                )
            }
        } catch (e: Throwable) {
            // Catching Throwable also covers errors thrown from callback.onOK, which then lead to
            // an onError call as well.
            ReportLog.error(
                "NewLiveService",
                "getVideoInit接口失败：message = ${e.message}"
            )
            callback.onError(-1, "getVideoInit接口失败：message = ${e.message}")
        }
    }

    override fun onResponseError(httpResponse: Response<*>?, code: Int, message: String?) {
        // Transport errors keep the original code, unlike the -1 used for failures found in the
        // body.
        callback.onError(code, message)
        ReportLog.error(
            "NewLiveService",
            "getVideoInit接口失败: code = ${code}|message = $message"
        )
    }
}
