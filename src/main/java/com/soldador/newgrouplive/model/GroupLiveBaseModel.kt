/*
 * Prepares a voice evaluation result for the H5 page by adding a recordUrl. It also logs the read
 * score and the URL.
 */
package com.soldador.newgrouplive.model

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateUtil
import com.soldador.newgrouplive.contract.GroupLiveBaseContract
import org.json.JSONObject

class GroupLiveBaseModel : CommonModel(), GroupLiveBaseContract.IModel {

    fun buildDataToString(result: String, data: Any?): String {
        val jsonObject = JSONObject(result)
        // data must be a non-null String; anything else makes the cast throw.
        val voiceUrl = data as String
        // An empty URL falls back to the result's own audioUrl. For example, {"audioUrl":"a.mp3"}
        // with "" becomes recordUrl "a.mp3". If audioUrl is absent, no recordUrl is added.
        if (voiceUrl.isEmpty()) {
            if (jsonObject.has("audioUrl")) {
                jsonObject.put("recordUrl", jsonObject.optString("audioUrl"))
            }
        } else {
            jsonObject.put("recordUrl", voiceUrl)
        }

        ReportLog.log(
            "VoiceEvaluateUtil",
            "直播先声toH5-->分数:${VoiceEvaluateUtil(null).getReadScore(jsonObject)},录音:${voiceUrl}"
        )
        return jsonObject.toString()
    }
}
