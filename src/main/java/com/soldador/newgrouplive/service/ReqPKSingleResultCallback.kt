/*
 * Handles the reply to a single PK round result. On a SUCCESS envelope with data, the whole data
 * object is parsed into a TotalResultEntity. Its two group scores are copied into the current PK
 * held by the RoomModel singleton, and the parsed entity goes to onOK. Other envelopes, parse
 * failures and transport errors go to onError with the received code and a fixed message.
 */
package com.soldador.newgrouplive.service

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.TotalResultEntity
import com.soldador.newgrouplive.utils.ParseUtil
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import org.json.JSONObject

/**
 * 获取单次PK结果接口
 */
class ReqPKSingleResultCallback(private val callback: OnServerCallback) : OnLineGsStringCallBack() {
    override fun onResponseSuccess(response: Response<*>?, code: Int, body: String) {
        try {
            val jsonObject = JSONObject(body)
            if (jsonObject.optString("code") == "SUCCESS" && jsonObject.has("data")) {
                val dataObject = jsonObject.getJSONObject("data")
                val singleResultInfo = Gson().fromJson(dataObject.toString(), TotalResultEntity::class.java)
                // Each step of this chain is a safe call. When the room model holds no PK or no
                // totalResult, the score update is skipped but onOK still fires.
                val pkInfoData = RoomModel.getInstance().groupPkEntity?.pkData
                // 用本次结果更新当前PK的双方分数
                val pkResult = pkInfoData?.totalResult
                // The shared scores are rewritten before onOK runs. Code that reacts to onOK by
                // reading the room model therefore sees the new values.
                pkResult?.groupScore = ParseUtil.parseInt(singleResultInfo?.groupScore).toString()
                pkResult?.pkGroupScore = ParseUtil.parseInt(singleResultInfo?.pkGroupScore).toString()
                callback.onOK(singleResultInfo)
            } else {
                callback.onError(code, "获取PK单次结果数据异常")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.error("NewLiveService", "getPkResult接口解析异常:message = ${e.message}")
            callback.onError(code, "获取PK单次结果解析异常")
        }
    }

    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
        ReportLog.error("NewLiveService", "getPkResult接口异常:code = $code message = $message")
        callback.onError(code, "获取PK单次结果接口异常")
    }
}
