/*
 * Turns the raw response text held by the base callback into a NewGroupHttpResponse. parseResult
 * copies the five envelope strings with empty-string defaults, converts the data field to the
 * subclass's body type through the shared GSRequest converter, and keeps the result in a private
 * field. getResult returns that field, so it stays null until parseResult has run on a non-empty
 * body.
 */
package com.soldador.newgrouplive.service.callback

import android.text.TextUtils
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.entity.NewGroupHttpResponse
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.AbsGsCallback
import org.json.JSONObject

/**
 * Callback of the room server's JSON answers {code, failCode, msg, failMsg, messageId, data}:
 * data is converted to the subclass's type.
 */
abstract class NewGroupJsonCallback<E> : AbsGsCallback<NewGroupHttpResponse<E?>>() {

    private var mResponseObject: NewGroupHttpResponse<E?>? = null

    override fun getResult(): NewGroupHttpResponse<E?>? {
        return mResponseObject
    }

    override fun parseResult() {
        if (TextUtils.isEmpty(mResponse)) {
            ReportLog.error("NewLiveService", "mResponse is null")
            return
        }
        // A body that is not a JSON object makes this constructor throw a JSONException, and no
        // result is stored.
        mJsonObjectResponse = JSONObject(mResponse)
        mJsonObjectResponse?.let {
            val response = NewGroupHttpResponse<E?>()
            response.code = it.optString("code", "")
            response.failCode = it.optString("failCode", "")
            response.msg = it.optString("msg", "")
            response.failMsg = it.optString("failMsg", "")
            response.messageId = it.optString("messageId", "")
            val body = it.optString("data")
            // optString returns the text "null" for a JSON null, so that text is treated like a
            // missing data field and data stays null.
            if (!TextUtils.isEmpty(body) && body != "null") {
                try {
                    response.data = GSRequest.getConverterFactory().StringToObjectConverter<E>(getBodyType()).convert(body)
                } catch (e: Exception) {
                    ReportLog.error("NewLiveService", "接口解析异常: message = " + e.message)
                    // A conversion failure is logged and reported to the global error listener
                    // with the envelope's msg, and the envelope is still stored below with data
                    // left null.
                    GSRequest.getCallbackErrorListener().onError(null, mUrl, getErrorCode() ?: "", response.msg ?: "接口解析异常")
                }
            }
            mResponseObject = response
        }
    }
}
