/*
 * Holds one question's state between two asynchronous events: the detail response from
 * obtainQuestionDetail and the page's readiness from afterReq. tryFinal runs after each and
 * delivers the data only once both have happened, whichever comes second. The answer comes from
 * the cache given to setAnswerCache or is created fresh, and tmpImgs, judgeResult and subList are
 * copied from it for the page to edit. Edits that change the answer write into that same entity
 * and post it to the questions page.
 */
package com.soldador.largeclasshomework.mvp.presenter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.LargeClassHomeworkApi
import com.soldador.largeclasshomework.base.net.callback.lcRequest
import com.soldador.largeclasshomework.mvp.contract.QuestionDetailContract
import com.soldador.largeclasshomework.mvp.model.entity.AnswerCacheEntity
import com.soldador.largeclasshomework.mvp.model.entity.AnswerParsing
import com.soldador.largeclasshomework.mvp.model.entity.EnBlankReadEntity
import com.soldador.largeclasshomework.mvp.model.event.EventSaveAnswer
import org.greenrobot.eventbus.EventBus

/**
 * One question page's work: loads the question, hands it to the page (with the answer given
 * before) once both have arrived, and turns what the page and the student do (choices, photos,
 * self-judgement, sub answers) into the question's answer, which goes to the questions page
 * (EventSaveAnswer).
 */
class QuestionDetailPresenter(private val view: QuestionDetailContract.View?) {

    private var mQuestionId = ""
    private var mIndex = 0
    private var mQuestionCount = 0
    private var mQuestionMode = 1
    private var similar = false
    private var answerCache: Map<String, AnswerCacheEntity>? = null
    private var detail: JSONObject? = null
    private var pageInited = false
    private var answer: AnswerCacheEntity? = null
    private val tmpImgs: MutableList<String> = ArrayList()
    private var judgeResult = -1
    private val subList: MutableList<EnBlankReadEntity> = ArrayList()

    fun setMQuestionId(id: String) {
        mQuestionId = id
    }

    fun setMIndex(index: Int) {
        mIndex = index
    }

    fun setMQuestionCount(count: Int) {
        mQuestionCount = count
    }

    fun setMQuestionMode(mode: Int) {
        mQuestionMode = mode
    }

    fun setAnswerCache(cache: Map<String, AnswerCacheEntity>?) {
        answerCache = cache
    }

    fun setSimilar(similar: Boolean) {
        this.similar = similar
    }

    fun setMJudgeResult(result: Int) {
        judgeResult = result
    }

    fun isDataReady(): Boolean = detail != null

    fun getSubListSize(): Int = subList.size

    /**
     * The setters must run first: the question id, mode and similar go into the request, and the
     * cache is read when the response arrives. similar is sent as 1 or 0.
     */
    fun obtainQuestionDetail() {
        view?.startReq()
        val params = JSONObject()
        params["questionId"] = mQuestionId
        params["homeworkId"] = LCSpConfig.HomeworkId
        params["mode"] = mQuestionMode
        params["similar"] = if (similar) 1 else 0
        lcRequest(this, LargeClassHomeworkApi.QUESTION_DETAIL, params, { d ->
            detail = d
            val type = d.getIntValue("questionType")
            // A question with no cached answer gets a new entity for its id, so answer is non-null
            // after any successful load.
            val a = answerCache?.get(mQuestionId) ?: AnswerCacheEntity(mQuestionId)
            a.questionType = type
            answer = a
            tmpImgs.clear()
            tmpImgs.addAll(a.images)
            judgeResult = a.judgeResult
            subList.clear()
            // Each sub question gets its options, with missing fields as empty strings, and the
            // sub answer saved under its position; for example, the second entry reads
            // subAnswers[1].
            d.getJSONArray("subList")?.forEachIndexed { i, s ->
                val o = s as JSONObject
                val options = o.getJSONArray("options")?.map { p ->
                    val po = p as JSONObject
                    AnswerParsing(po.getString("option") ?: "", po.getString("content") ?: "")
                }?.toMutableList() ?: ArrayList()
                subList.add(EnBlankReadEntity(o.getIntValue("questionType"), options).apply { oldAnswer = a.subAnswers[i] ?: "" })
            }
            // subCount is taken from the response, so a cached entity gets the current number of
            // sub questions.
            a.subCount = subList.size
            view?.reqDetailSuccess(type)
            tryFinal()
        }) { view?.reqErr() }
    }

    /** The page says it is ready for its question. */
    fun afterReq() {
        pageInited = true
        tryFinal()
    }

    private fun tryFinal() {
        val d = detail ?: return
        if (!pageInited) return
        // A shallow copy keeps the extra keys out of the stored detail. questionIndex is 1-based,
        // so mIndex 0 is shown as question 1. The stored answer string is parsed back into an
        // object, and the photo list is copied, so the page gets a snapshot.
        val data = JSONObject(LinkedHashMap(d))
        data["questionIndex"] = mIndex + 1
        data["questionCount"] = mQuestionCount
        data["mode"] = mQuestionMode
        data["answer"] = answer?.answer?.let { JSON.parseObject(it) }
        data["images"] = ArrayList(tmpImgs)
        data["judgeResult"] = judgeResult
        view?.finalSuccess(data.toJSONString())
    }

    private fun save() {
        EventBus.getDefault().post(EventSaveAnswer(answer))
    }

    /** The page's answer, {"option": [...]}; no option chosen leaves the question unanswered. */
    fun updateH5AnswerData(answers: String) {
        val a = answer ?: return
        // Text that can't be parsed is treated like an empty choice: the answer becomes null, and
        // that null is still posted, clearing the question's answer.
        val options = try {
            JSON.parseObject(answers).getJSONArray("option")
        } catch (e: Exception) {
            null
        }
        a.answer = if (options.isNullOrEmpty()) null else answers
        save()
    }

    fun addAll2TempImgList(c: MutableCollection<String>?, isAppend: Boolean) {
        if (!isAppend) tmpImgs.clear()
        // Empty paths are dropped; with isAppend false the list is replaced, otherwise it is added
        // to. These changes reach the answer only through updateSubjectImagesData.
        if (c != null) tmpImgs.addAll(c.filter { it.isNotEmpty() })
    }

    /**
     * The field itself is returned, so a caller's changes alter the photos saved later.
     */
    fun obtainTmpImgList(): MutableList<String> = tmpImgs

    /** The photos changed (0 added, 1 deleted): the answer takes them and the page shows them. */
    fun updateSubjectImagesData(type: Int) {
        val a = answer ?: return
        // The answer gets a copy of the photo list, so later temporary edits leave it unchanged
        // until the next update.
        a.images = ArrayList(tmpImgs)
        save()
        view?.notifyH5ShowImages(JSON.toJSONString(mapOf("images" to tmpImgs, "judgeResult" to judgeResult)))
    }

    /** The student judged the photo answer; with notify the page is shown the photos again. */
    fun updateSubjectImagesData(notify: Boolean) {
        val a = answer ?: return
        a.judgeResult = judgeResult
        save()
        if (notify) view?.notifyH5ShowImages(JSON.toJSONString(mapOf("images" to tmpImgs, "judgeResult" to judgeResult)))
    }

    fun previewAndMod(index: String) {
        // A non-numeric index opens the preview at the first photo; the list passed is tmpImgs
        // itself.
        view?.openPreviewDelPage(index.toIntOrNull() ?: 0, tmpImgs)
    }

    fun prepareData4Sub() {
        if (subList.isNotEmpty()) view?.onSubDataPrepared(subList)
    }

    fun updateEnTmpAnswer(index: Int, subAnswer: String, subQuestionType: Int) {
        val a = answer ?: return
        subList.getOrNull(index)?.oldAnswer = subAnswer
        // The sub answer is kept both on the sub item, for a later prepareData4Sub, and in the
        // answer under its index.
        a.subAnswers[index] = subAnswer
        save()
    }
}
