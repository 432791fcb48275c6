/*
 * Keeps the question ids and one map from question id to answer entity, which every step reads.
 * Question pages fill the map through saveAnswer, the card and the hand-in check it with isDone,
 * and submit builds the request from it in id order. In mode 1 without similar questions, the map
 * is written to SharedPreferences under a key per course, lesson and paper, tagged with the
 * homework id, so a changed homework discards the stored answers. Photo upload is a separate
 * chain: saveImgFilePath, then getToken, then one upload after another.
 */
package com.soldador.largeclasshomework.mvp.presenter

import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.solvadex.utils.ToastUtil
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.LargeClassHomeworkApi
import com.soldador.largeclasshomework.appContext
import com.soldador.largeclasshomework.base.net.callback.lcRequest
import com.soldador.largeclasshomework.mvp.contract.QuestionsContract
import com.soldador.largeclasshomework.mvp.model.entity.AnswerCacheEntity
import com.soldador.largeclasshomework.ui.questions.adapter.AnswerCardAdapter
import com.solvadex.utils.upload.Upload

/**
 * The questions page's work: loads the practice's question ids (normal mode: all; correction mode:
 * those the score page passes), keeps every answer (in normal mode also on the phone, per
 * homework, so leaving keeps them), uploads photo answers, builds the answer card and hands in the
 * answers once every question is answered.
 */
class QuestionsPresenter(private val view: QuestionsContract.View?) {

    private var mode = 1
    private var similar = 0
    private var homeworkId = ""
    private val ids = ArrayList<Long>()
    private val mAnswerMap: MutableMap<String, AnswerCacheEntity> = LinkedHashMap()
    private var imgPaths: ArrayList<String> = ArrayList()

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setSimilar(similar: Int) {
        this.similar = similar
    }

    fun isSimilar(): Boolean = similar == 1

    fun getIdsCount(): Int = ids.size

    fun getMCount(): Int = ids.size

    fun getMAnswerMap(): MutableMap<String, AnswerCacheEntity> = mAnswerMap

    fun getQuestionId(position: Int): String = ids.getOrNull(position)?.toString() ?: ""

    /** Answers are kept on the phone only for a first attempt (not a correction or similar questions). */
    fun needSave2Local(): Boolean = mode == 1 && !isSimilar()

    fun prepareIds(intent: Intent) {
        view?.reqStarted()
        val params = JSONObject()
        params["courseId"] = LCSpConfig.courseId
        params["diyLessonId"] = LCSpConfig.DIYLessonId
        params["paperId"] = LCSpConfig.paperId
        params["mode"] = mode
        params["similar"] = similar
        // With a data extra, only the listed ids are kept, in the server's order; without it,
        // every id is kept. For example, server ids 11, 12, 13 and an extra of [13, 11] give 11,
        // 13.
        val only = intent.getLongArrayExtra("data")
        lcRequest(this, LargeClassHomeworkApi.QUESTION_IDS, params, { data ->
            homeworkId = data.getString("homeworkId") ?: ""
            // The homework id is stored globally before anything else, since question detail
            // requests read it from LCSpConfig.
            LCSpConfig.HomeworkId = homeworkId
            if (mode == 1 && !isSimilar() && data.getBooleanValue("submitted")) {
                // already handed in: the score page instead of the questions
                view?.openScore(similar)
                view?.killMyself()
                return@lcRequest
            }
            ids.clear()
            data.getJSONArray("questionIds")?.forEach { id ->
                val l = (id as Number).toLong()
                if (only == null || only.contains(l)) ids.add(l)
            }
            // Stored answers are loaded only after ids is filled, because only answers for ids in
            // the list are restored.
            if (needSave2Local()) loadLocal()
            view?.reqSuccess(0, ids)
        }) { view?.reqError() }
    }

    /**
     * The key leaves out the homework id, so a new homework of the same lesson finds the old
     * entry, which loadLocal then clears.
     */
    private fun spKey() = "lc_answers_${LCSpConfig.courseId}_${LCSpConfig.DIYLessonId}_${LCSpConfig.paperId}"

    private fun sp() = appContext().getSharedPreferences("largeclasshomework_answers", Context.MODE_PRIVATE)

    private fun loadLocal() {
        val saved = sp().getString(spKey(), null)?.let { JSON.parseObject(it) } ?: return
        if (saved.getString("homeworkId") != homeworkId) {
            // answers of an older homework of this lesson: cleared
            sp().edit().remove(spKey()).apply()
            view?.showHomeworkChangeDialog(homeworkId)
            return
        }
        saved.getJSONObject("answers")?.forEach { (qid, v) ->
            if (ids.any { it.toString() == qid }) {
                mAnswerMap[qid] = JSON.parseObject(v.toString(), AnswerCacheEntity::class.java)
            }
        }
    }

    /**
     * The whole map is written with the homework id on every saveAnswer, replacing the previous
     * entry.
     */
    private fun saveLocal() {
        if (!needSave2Local()) return
        val o = JSONObject()
        o["homeworkId"] = homeworkId
        o["answers"] = JSON.toJSON(mAnswerMap)
        sp().edit().putString(spKey(), o.toJSONString()).apply()
    }

    fun saveAnswer(position: Int, data: AnswerCacheEntity?) {
        data ?: return
        // An entity without its own id is filed under the id at position; an entity that has an id
        // is filed under it whatever the position.
        val qid = data.questionId.ifEmpty { getQuestionId(position) }
        mAnswerMap[qid] = data
        saveLocal()
    }

    private fun isDone(qid: String) = mAnswerMap[qid]?.isDone() == true

    fun handleBottomSate(position: Int, data: String?) {
        view?.changeBottomUI(if (position >= ids.size - 1) "完成" else "下一题")
    }

    fun doClickNext(position: Int) {
        view?.collectClickEvent4Next()
        if (position >= ids.size - 1) view?.done() else view?.turn2Next()
    }

    fun handleWhenDetailReqSuccess(current: Int, index: Int, data: String?) {
        // Results for any page other than the current one are ignored, so a late response can't
        // change the bottom button.
        if (current == index) handleBottomSate(current, data)
    }

    fun handleWhenDetailReqFailed(current: Int, index: Int) {
        if (current == index) handleBottomSate(current, null)
    }

    fun isCardDataPrepared(): Boolean = ids.isNotEmpty()

    fun prepareCardData() {
        val done = ids.map { isDone(it.toString()) }
        val count = done.count { it }
        // The card gets one done flag per id in order, the total, the done count and whether all
        // are done; with 10 ids and 7 done, that is 10, 7 and false.
        view?.setCardAdapter(AnswerCardAdapter(done), ids.size, count, count == ids.size)
    }

    fun submit() {
        val left = ids.count { !isDone(it.toString()) }
        if (left > 0) {
            ToastUtil.showToast("还有${left}道题未作答")
            return
        }
        view?.startSubmit()
        val answers = JSONArray()
        ids.forEach { id ->
            val a = mAnswerMap[id.toString()]!!
            val o = JSONObject()
            o["questionId"] = id
            o["questionType"] = a.questionType
            // A choice answer sends its option array; otherwise the sub answers are sent in index
            // order, so {2: "c", 0: "a"} becomes ["a", "c"].
            o["option"] = a.answer?.let { JSON.parseObject(it).getJSONArray("option") } ?: JSONArray(a.subAnswers.toSortedMap().values.toList())
            o["images"] = a.images
            o["judgeResult"] = a.judgeResult
            answers.add(o)
        }
        val params = JSONObject()
        params["homeworkId"] = homeworkId
        params["mode"] = mode
        params["similar"] = similar
        params["answers"] = answers
        lcRequest(this, LargeClassHomeworkApi.SUBMIT, params, {
            // After a successful hand-in the stored answers are removed, then the score page opens
            // and this page closes.
            sp().edit().remove(spKey()).apply()
            view?.afterSubmit()
            view?.openScore(similar)
            view?.killMyself()
        }) { message ->
            view?.afterSubmit()
            ToastUtil.showToast(message ?: "提交失败，请重试")
        }
    }

    fun saveImgFilePath(paths: ArrayList<String>) {
        imgPaths = ArrayList(paths)
    }

    /** A storage token, then the photos one by one; the page gets the addresses of all of them or an error. */
    fun getToken(context: Context) {
        if (imgPaths.isEmpty()) return
        view?.showUpLoading()
        lcRequest(this, LargeClassHomeworkApi.UPLOAD_TOKEN, JSONObject(), { data -> upload(data.getString("token"), 0, ArrayList()) }) {
            view?.cancelUploading()
            ToastUtil.showToast("图片上传失败,获取token失败!")
        }
    }

    /**
     * Uploads run one at a time, each success starting the next. urls collects the second value
     * each success reports, or an empty string when fewer are reported. With two photos, index 0,
     * then 1, then 2 ends the chain and hands both addresses to the page.
     */
    private fun upload(token: String?, index: Int, urls: ArrayList<String>) {
        if (index >= imgPaths.size) {
            view?.cancelUploading()
            view?.uploadFinished(urls)
            return
        }
        Upload.upload(0, token, true, imgPaths[index], true, false, object : Upload.UploadListener {
            override fun uploadSuccess(vararg url: String?) {
                urls.add(url.getOrNull(1) ?: "")
                upload(token, index + 1, urls)
            }

            override fun uploadError() {
                // A failed photo stops the chain, and the addresses gathered so far are not passed
                // on.
                view?.cancelUploading()
                ToastUtil.showToast("图片上传失败!请重试")
            }
        })
    }
}
