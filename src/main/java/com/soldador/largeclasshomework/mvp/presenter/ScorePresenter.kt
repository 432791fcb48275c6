package com.soldador.largeclasshomework.mvp.presenter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.LargeClassHomeworkApi
import com.soldador.largeclasshomework.base.net.callback.lcRequest
import com.soldador.largeclasshomework.mvp.contract.ScoreContract

/**
 * The score page's work: loads the handed-in practice's result and gives it to the page once both
 * are ready; opens the analysis (at a question) and the correction of the wrong questions.
 */
class ScorePresenter(private val view: ScoreContract.View?) {

    private var similar = 0
    private var action: String? = null
    private var result: JSONObject? = null
    private var pageInited = false

    fun handleAction(action: String?) {
        this.action = action
    }

    fun setSimilar(similar: Int) {
        this.similar = similar
    }

    fun getSimilar(): Int = similar

    fun isSimilar(): Boolean = similar == 1

    fun obtainDataFromServer() {
        view?.startReq()
        val params = JSONObject()
        params["courseId"] = LCSpConfig.courseId
        params["diyLessonId"] = LCSpConfig.DIYLessonId
        params["paperId"] = LCSpConfig.paperId
        params["similar"] = similar
        lcRequest(this, LargeClassHomeworkApi.RESULT, params, { data ->
            result = data
            tryFinal()
        }) { view?.reqError() }
    }

    /** The page says it is ready for the result. */
    fun afterRequest() {
        pageInited = true
        tryFinal()
    }

    private fun tryFinal() {
        val r = result ?: return
        if (!pageInited) return
        val canCorrect = !isSimilar() && (r.getJSONArray("wrongIds")?.size ?: 0) > 0
        view?.finalSuccess(r.getBoolean("isOverDue"), canCorrect, r.toJSONString())
    }

    /** The analysis, at the question the page names ({"index": n}) or the first. */
    fun doOpenAnalysis(json: String? = null) {
        val index = try {
            JSON.parseObject(json)?.getIntValue("index") ?: 0
        } catch (e: Exception) {
            0
        }
        view?.openAnalysisPage(index)
    }

    /** Correction of the wrong questions. */
    fun doCorrectReject() {
        val ids = result?.getJSONArray("wrongIds")?.map { (it as Number).toLong() } ?: return
        view?.correctOrRejectOrBoth(ids.toLongArray())
    }
}
