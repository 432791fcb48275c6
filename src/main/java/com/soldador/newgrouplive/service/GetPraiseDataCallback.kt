/*
 * Parses the praise-list response, stores its timeInterval in RoomModel and passes the
 * PraiseListEntity to the caller. Failures go to onError, and parse or transport failures are also
 * logged.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.PraiseListEntity
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import org.json.JSONObject

class GetPraiseDataCallback(private val callback: OnServerCallback) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(httpResponse: Response<*>?, code: Int, response: String) {
        try {
            val JsonObject = JSONObject(response)
            val statu = JsonObject.optString("code")

            if (statu == "SUCCESS" && JsonObject.has("data")) {
                val data = JsonObject.getJSONObject("data")
                // The data object is serialised back to a string so that Gson can map it onto
                // PraiseListEntity.
                val result = Gson().fromJson(data.toString(), PraiseListEntity::class.java)
                // The interval is stored before onOK, so the caller can already read it from
                // RoomModel.
                RoomModel.getInstance().timeInterval = result.timeInterval
                callback.onOK(result)
            } else {
                callback.onError(code, "数据异常")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.error(
                "NewLiveService",
                "getPraiseList接口解析异常:${e.message}"
            )
            callback.onError(code, "数据解析异常")
        }
    }

    override fun onResponseError(httpResponse: Response<*>?, code: Int, message: String?) {
        ReportLog.error(
            "NewLiveService",
            "getPraiseList接口异常:code = $code message = $message"
        )
        // Transport errors pass the original code and message through, unlike the fixed texts used
        // above.
        callback.onError(code, message)
    }
}
