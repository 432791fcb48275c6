/*
 * Handles the reply to the final PK result request. The JSON envelope is read first, and only a
 * SUCCESS code with a data object leads on. In that case data.resultList becomes a list of
 * SmallGroupLessonEntity and data.totalResult becomes a TotalResultEntity. Both are wrapped in a
 * PKResultEntity that goes to onOK. Any other envelope, a parse failure or a transport error ends
 * in onError with the received code and a fixed message, and the failure paths also write to
 * ReportLog.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.SmallGroupLessonEntity
import com.soldador.newgrouplive.service.entity.PKResultEntity
import com.soldador.newgrouplive.service.entity.TotalResultEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import org.json.JSONObject

/**
 * 获取PK最终结果接口
 */
class ReqPKFinalResultCallback(private val callback: OnServerCallback) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
        try {
            val jsonObject = JSONObject(body)
            // Both checks are needed. A SUCCESS code without data, or data with another code, goes
            // to the else branch. It never reaches getJSONObject, which would throw.
            if (jsonObject.optString("code") == "SUCCESS" && jsonObject.has("data")) {
                val dataObject = jsonObject.getJSONObject("data")
                val resultList = dataObject.optString("resultList")
                val totalResult = dataObject.optString("totalResult")
                // resultList and totalResult are read as strings and then parsed again by Gson.
                // Each may therefore arrive either as nested JSON or as a JSON-encoded string.
                val listType = Gson().fromJson<MutableList<SmallGroupLessonEntity>>(resultList, object : TypeToken<MutableList<SmallGroupLessonEntity>>() {}.type)
                val resultEntity = Gson().fromJson<TotalResultEntity>(totalResult, TotalResultEntity::class.java)
                // Top-level score and totalScore in data override the values parsed from
                // totalResult. The safe call skips them when totalResult parsed to null.
                if (dataObject.has("score")) {
                    resultEntity?.score = dataObject.optString("score")
                }

                if (dataObject.has("totalScore")) {
                    resultEntity?.totalScore = dataObject.optString("totalScore")
                }
                val pkResultEntity = PKResultEntity().apply {
                    this.resultList = listType
                    this.totalResult = resultEntity
                }

                // A null list is only logged with the raw text. The entity still goes to onOK, so
                // receivers must handle a null resultList.
                if (pkResultEntity.resultList == null) {
                    ReportLog.error("NewLiveService", "pkResult = $resultList")
                }

                callback.onOK(pkResultEntity)
            } else {
                callback.onError(code, "获取PK最终结果数据异常")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.error("NewLiveService", "getFinalPkResult接口解析异常:message = ${e.message}")
            callback.onError(code, "获取PK最终结果解析异常")
        }
    }

    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
        ReportLog.error("NewLiveService", "getFinalPkResult接口异常:code = $code message = $message")
        callback.onError(code, "获取PK最终结果接口异常")
    }
}
