/*
 * Builds a VoiceEvaluateBean for the text of one question or line and hands it to the page
 * together with the question's audio. The bean's callback routes the engine's events back into the
 * presenter. A result's overall value goes through onScore, which here shows the score and submits
 * it. Subclasses change topicSubType, the text read, and what happens on a score or on next.
 * submit posts the course, lesson, question id and score, plus a per-line array when one is given;
 * a failure only logs and shows a toast.
 */
package com.soldador.largeclasshomework.mvp.presenter

import android.app.Activity
import android.content.Context
import com.lzy.okgo.model.Response
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.axxolcomm.utils.evaluate.OnEvaluateVoiceCallback
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateBean
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.LargeClassHomeworkApi
import com.soldador.largeclasshomework.base.net.callback.LCStringCallback
import com.soldador.largeclasshomework.genHttpTag
import com.soldador.largeclasshomework.logE
import com.soldador.largeclasshomework.mvp.contract.FollowWordAndSentenceContract
import com.soldador.largeclasshomework.mvp.model.entity.FollowReadBean.QuestionsBean
import com.soldador.largeclasshomework.ui.follow.activity.FollowReadActivity
import com.solvadex.net.GSRequest
import com.solvadex.utils.ToastUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * A word question: what the student reads is scored by the speech engine (0–100, the result's
 * "overall"); each score is shown and sent to the server, which keeps the best one.
 */
open class FollowWordPresenter(private val view: FollowWordAndSentenceContract.View) {

    /** The engine's item kind: "1" word, "2" sentence. */
    protected open val topicSubType = "1"

    open fun initEvaluateData(context: Context?, activity: Activity?, bean: QuestionsBean?) {
        // Without a question nothing is shown and no evaluation is set up.
        bean ?: return
        view.showData(voiceData(context, activity, bean.contentText) { score -> onScore(bean, score) }, bean.audioUrl)
    }

    /** The evaluation of one text; the score goes to onScore, the rest to the page. */
    protected fun voiceData(context: Context?, activity: Activity?, text: String?, onScore: (Int) -> Unit): VoiceEvaluateBean {
        val data = VoiceEvaluateBean()
        data.context = context
        data.evaluateType = "1"
        data.topicSubType = topicSubType
        data.textContent = text
        data.evaluateCallback = object : OnEvaluateVoiceCallback {
            override fun onOK(data: Any?) {
                // The data is parsed from its toString(). A missing result object or a missing
                // overall key gives a score of 0, which is still shown and, for a word question,
                // submitted.
                val result = JSONObject(data.toString()).optJSONObject("result")
                onScore(result?.optInt("overall") ?: 0)
            }

            override fun onError(code: Int, msg: String?) {
                // a reading that could not be scored counts as a failed try
                logE("FollowWordPresenter", "evaluate $code $msg")
                ToastUtil.showToast("评测失败，请重新录音")
                // Only the shown score is reset; nothing is sent to the server on an error.
                view.setAIScore("0")
            }

            override fun onFrontVadTimeOut() {
                view.showFollowLoading()
            }

            override fun onBackVadTimeOut() {
                view.showFollowLoading()
            }

            override fun onPlayBackEnd() {
                view.stopPlayBack()
            }

            // The engine's next event goes through onNextItem, so a short essay advances to its
            // next line instead of leaving the page.
            override fun onNext() {
                onNextItem()
            }

            override fun checkPremission(): Boolean {
                // The check needs the host to be a FollowReadActivity; any other activity, or
                // null, counts as no permission and nothing is requested. When permission is
                // missing, the request is started and false is returned.
                val page = activity as? FollowReadActivity ?: return false
                if (page.hasVoicePermission()) return true
                page.requestPermission()
                return false
            }
        }
        return data
    }

    protected open fun onScore(bean: QuestionsBean, score: Int) {
        view.setAIScore(score.toString())
        submit(bean.questionId, score, null)
    }

    protected open fun onNextItem() {
        view.showNext()
    }

    /** Sends a question's score (a short essay: its lines' scores) to the server. */
    protected fun submit(questionId: String?, score: Int, lineScores: List<Int>?) {
        val params = JSONObject()
        params.put("courseId", LCSpConfig.courseId ?: "")
        params.put("diyLessonId", LCSpConfig.DIYLessonId ?: "")
        params.put("questionId", questionId ?: "")
        params.put("score", score)
        // The lineScores key is added only when per-line scores are passed, which only the short
        // essay does.
        if (lineScores != null) params.put("lineScores", JSONArray(lineScores))
        GSRequest.startRequest(LargeClassHomeworkApi.FOLLOW_READ_SUBMIT, GSRequest.POST_JSON,
            AxxOlBaseRequestParams().getJson(params), genHttpTag(this), object : LCStringCallback() {
                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    logE("FollowWordPresenter", "submit $code $message")
                    ToastUtil.showToast(message ?: "提交失败")
                }

                override fun onResponseSuccess(response: Response<*>?, code: Int, message: String) {
                }
            })
    }
}
