/*
 * Submits a finished English speech evaluation in two server steps: the recording is stored
 * through handleVoice, then the evaluation JSON plus the stored recording URL is sent to fetch the
 * AI score and diamonds. Each callback checks whether the fragment is hidden before touching the
 * view, because it may hide while a request is in flight. Both failure paths hand the code and
 * message to the view's onError.
 */
package com.soldador.newgrouplive.ui.interaction.evaluate

import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateUtil
import com.soldador.newgrouplive.base.presenter.BaseLivePresenter
import com.soldador.newgrouplive.contract.IEnglishEvaluateContract
import com.soldador.newgrouplive.model.EnglishEvaluateModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.EnglishEvaluateEntity
import org.json.JSONObject

class EnglishEvaluatePresent : BaseLivePresenter<IEnglishEvaluateContract.IView, EnglishEvaluateModel>(),
    IEnglishEvaluateContract.IEnglishEvaluatePresenter {

    /**
     * Log tag used by every ReportLog call in this presenter except the score log.
     */
    val Tag = "EnglishEvaluateFragment"

    override fun initModel(): EnglishEvaluateModel {
        return EnglishEvaluateModel()
    }

    override fun submitEvaluateData(result: String, voiceUrl: String?) {

        // Returns before any network call if the fragment is already hidden.
        if (view?.checkFragmentIsHide() == true) return
        NewLiveService.handleVoice(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (view?.checkFragmentIsHide() == true) return
                ReportLog.log(Tag,"集团存储成功")
                val totalData = buildVoiceDataToString(result, data)
                getAiScore(totalData)
            }

            override fun onError(code: Int, msg: String?) {
                ReportLog.log(Tag,"集团存储失败")
                if (view?.checkFragmentIsHide() == true) return
                view?.onError(code, msg)
            }
        }, voiceUrl)
    }

    private fun getAiScore(totalData: String) {
        if (view?.checkFragmentIsHide() == true) return
        NewLiveService.getAiScoreAndDiamond(totalData, object : OnServerCallback {
            override fun onOK(data: Any?) {
                ReportLog.log(Tag,"获取ai得分和钻石成功")
                if (view?.checkFragmentIsHide() == true) return
                // The safe cast passes null to the view when the server data is not an
                // EnglishEvaluateEntity.
                view?.setAiScoreAndDiamond(data as? EnglishEvaluateEntity)
            }

            override fun onError(code: Int, msg: String?) {
                ReportLog.log(Tag,"获取ai得分和钻石失败")
                if (view?.checkFragmentIsHide() == true) return
                view?.onError(code, msg)
            }
        })
    }

    // Uses the stored voice URL as recordUrl, or the evaluation's own audioUrl when none was returned
    fun buildVoiceDataToString(result: String, data: Any?): String {
        val jsonObject = JSONObject()
        // result must be valid JSON object text, or this constructor throws.
        val voiceJsonObject = JSONObject(result)
        jsonObject.put("voiceData", voiceJsonObject)
        // data must be a non-null String, otherwise this cast throws.
        data as String
        if (data.isEmpty()) {
            if (voiceJsonObject.has("audioUrl")) {
                jsonObject.put("recordUrl", voiceJsonObject.getString("audioUrl"))
            }
        } else {
            jsonObject.put("recordUrl", data)
        }

        // The score is computed only for logging and is not added to the payload.
        val sc = VoiceEvaluateUtil(null).getReadScore(jsonObject)
        ReportLog.log("VoiceEvaluateUtil", "EnglishEvaluateModel-->分数:$sc,录音:$data")

        // For example, result {"audioUrl":"a"} with data "" yields
        // {"voiceData":{"audioUrl":"a"},"recordUrl":"a"}.
        return jsonObject.toString()
    }
}
