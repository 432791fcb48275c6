/*
 * Builds a MsPlusHttpResponse from the raw JSON text. It copies message, resultType and success
 * directly, and hands the appendData string to the request layer's converter along with the body
 * type. getResult returns whatever parseResult last built.
 */
package com.soldador.newgrouplive.service.callback

import android.text.TextUtils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.entity.MsPlusHttpResponse
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.AbsGsCallback
import com.solvadex.utils.LangUtil
import org.json.JSONObject

abstract class MsPlusJsonCallback<E> : AbsGsCallback<MsPlusHttpResponse<E>>() {

    /**
     * Stays null until parseResult gets a non-empty response, so getResult yields null after an
     * empty body.
     */
    private var mResponseObject: MsPlusHttpResponse<E>? = null

    override fun getResult(): MsPlusHttpResponse<E>? {
        return mResponseObject
    }

    override fun parseResult() {

        if (TextUtils.isEmpty(mResponse)) {
            ReportLog.error("passPort", "passPort mResponse is null")
            return
        }

        // Text that is not valid JSON makes the JSONObject constructor throw before
        // mResponseObject is replaced.
        mJsonObjectResponse = JSONObject(mResponse)
        mJsonObjectResponse?.let {
            mResponseObject = MsPlusHttpResponse()

            mResponseObject?.message = it.optString("message", "")
            mResponseObject?.resultType = it.optString("resultType", "")
            mResponseObject?.success = it.optBoolean("success", false)

            val bodyString = it.optString("appendData")
            if (!LangUtil.isEmpty(bodyString)) {
                try {
                    // If conversion throws, appendData keeps its default while message, resultType
                    // and success stay as already set.
                    mResponseObject?.appendData = GSRequest.getConverterFactory().StringToObjectConverter<E>(getBodyType()).convert(bodyString)
                } catch (e: Exception) {
                    // 解析失败时通过全局错误监听上报
                    ReportLog.error("NewLiveService", "接口解析异常: message = " + e.message)
                    GSRequest.getCallbackErrorListener().onError(null, mUrl, getErrorCode(), mResponseObject?.message ?: "接口解析异常")
                }
            }
        }
    }
}
