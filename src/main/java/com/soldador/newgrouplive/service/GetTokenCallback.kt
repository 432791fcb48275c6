/*
 * Reads the upload-token response, converts its data field to a TokenEntity through the GSRequest
 * converter factory and hands it to the caller. Every failure path reports -1 with the same token
 * failure message: a non-SUCCESS code, a missing field, a wrong result type, an exception or a
 * transport error.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.api.NewGroupLiveApi
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.TokenEntity
import com.solvadex.net.GSRequest
import com.lzy.okgo.model.Response
import org.json.JSONObject

class GetTokenCallback(private val callback: OnServerCallback) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(httpResponse: Response<*>?, status: Int, response: String) {
        try {
            val JsonObject = JSONObject(response)
            val code = JsonObject.optString("code")

            if (code == "SUCCESS" && JsonObject.has("data")) {
                // optString yields the data as text, which the converter then maps to a
                // TokenEntity.
                val data = JsonObject.optString("data")
                val tokenData = GSRequest.getConverterFactory()
                    .StringToObjectConverter<TokenEntity>(TokenEntity::class.java)
                    .convert(
                        data
                    )
                // The type check also rejects a null conversion result.
                if (tokenData is TokenEntity) {
                    callback.onOK(tokenData)
                } else {
                    callback.onError(-1, "获取Token失败")
                }
            } else {
                callback.onError(-1, "获取Token失败")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The log carries the HTTP status that was passed in, while the caller still gets -1.
            ReportLog.error(
                "NewLiveService",
                "图片上传token接口异常: url = ${NewGroupLiveApi.OBTAIN_UPLOAD_TOKEN} code = $status message = ${e.message}"
            )
            callback.onError(-1, "获取Token失败")
        }
    }

    override fun onResponseError(httpResponse: Response<*>?, code: Int, message: String?) {
        callback.onError(-1, "获取Token失败")
        ReportLog.error(
            "NewLiveService",
            "图片上传token接口异常: code = $code message = $message"
        )
    }

}
