/*
 * Holds the main playback media list and prepares voice evaluation results for H5 during playback.
 * It fills recordUrl the same way the live base model does, and logs the score under a playback
 * label.
 */
package com.soldador.newgrouplive.model

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateUtil
import com.soldador.newgrouplive.contract.LivePlayBackContract
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import org.json.JSONObject

/**
 * <pre>
 *     desc   : 回放Model
 * </pre>
 */
class LivePlayBackModel : CommonModel(), LivePlayBackContract.IModel {

    /**
     * The list object is kept for the model's life; setMainMediaList only swaps its contents.
     */
    val mainMediaList: MutableList<IGslPlaybackMedia> = ArrayList()

    // 设置视频列表
    override fun setMainMediaList(list: List<IGslPlaybackMedia>) {
        // Clearing first makes each call replace the old entries rather than append to them.
        mainMediaList.clear()
        mainMediaList.addAll(list)
        for (media in list) {
            // Logs each segment's start and end times.
            NGLog.d("startTime = ${media.startTime} endTime = ${media.endTime}")
        }
    }

    fun buildVoiceDataToString(result: String, data: Any?): String {
        val jsonObject = JSONObject(result)
        // A null or non-String data makes this cast throw.
        val voiceUrl = data as String
        // An empty URL falls back to the result's audioUrl when that key exists; otherwise the
        // given URL overwrites any existing recordUrl.
        if (voiceUrl.isEmpty()) {
            if (jsonObject.has("audioUrl")) {
                jsonObject.put("recordUrl", jsonObject.getString("audioUrl"))
            }
        } else {
            jsonObject.put("recordUrl", voiceUrl)
        }
        ReportLog.log(
            "VoiceEvaluateUtil",
            "回放先声toH5-->分数:${VoiceEvaluateUtil(null).getReadScore(jsonObject)},录音:${voiceUrl}"
        )
        return jsonObject.toString()
    }

}
