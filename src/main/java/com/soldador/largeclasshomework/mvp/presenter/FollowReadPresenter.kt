/*
 * Requests the follow-read detail for the lesson held in LCSpConfig, parses the response's data
 * object into a FollowReadBean, and fills the caller's fragment list in place with one page per
 * question, picked by questionType. Each question is numbered from 1 and given the total before
 * its page is made. The view then gets the progress bar size, followed by the filled list together
 * with the bean's nextIndex. On an error, or when there are no questions, only a toast is shown
 * and the list is left as it was.
 */
package com.soldador.largeclasshomework.mvp.presenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.lzy.okgo.model.Response
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.LargeClassHomeworkApi
import com.soldador.largeclasshomework.base.net.callback.LCStringCallback
import com.soldador.largeclasshomework.genHttpTag
import com.soldador.largeclasshomework.logE
import com.soldador.largeclasshomework.mvp.contract.FollowReadContract
import com.soldador.largeclasshomework.mvp.model.entity.FollowReadBean
import com.soldador.largeclasshomework.ui.follow.frag.FollowReadSentenceFragment
import com.soldador.largeclasshomework.ui.follow.frag.FollowReadShortEssayFragment
import com.soldador.largeclasshomework.ui.follow.frag.FollowReadWordFragment
import com.solvadex.base.GSBaseFragment
import com.solvadex.net.GSRequest
import com.solvadex.utils.ToastUtil

/**
 * Loads the lesson's follow-read questions and makes one page per question (word, sentence or
 * short essay); the page opens at the first question not yet read.
 */
class FollowReadPresenter(private val view: FollowReadContract.View) {

    /**
     * The caller owns fragments and reuses it: the list is cleared only once a non-empty question
     * list has arrived, so a failed load keeps the pages already built.
     */
    fun loadPracticeData(context: Context, fragments: ArrayList<GSBaseFragment>) {
        view.showLoading()
        // Missing ids are sent as empty strings, so the request goes out even before LCSpConfig
        // holds them.
        val params = hashMapOf(
            "courseId" to (LCSpConfig.courseId ?: ""),
            "diyLessonId" to (LCSpConfig.DIYLessonId ?: ""),
            "paperId" to (LCSpConfig.paperId ?: "")
        )
        GSRequest.startRequest(LargeClassHomeworkApi.FOLLOW_READ_DETAIL, GSRequest.POST_JSON,
            AxxOlBaseRequestParams().getJson(params), genHttpTag(this), object : LCStringCallback() {
                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    logE("FollowReadPresenter", "detail $code $message")
                    view.hideLoading()
                    ToastUtil.showToast(message ?: "加载失败，请稍后重试")
                }

                override fun onResponseSuccess(response: Response<*>?, code: Int, message: String) {
                    view.hideLoading()
                    // A missing data object gives a null bean, which falls into the empty case
                    // below rather than failing.
                    val data = JSON.parseObject(message).getJSONObject("data")
                    val bean = data?.toJavaObject(FollowReadBean::class.java)
                    val questions = bean?.questions
                    if (bean == null || questions.isNullOrEmpty()) {
                        ToastUtil.showToast("暂无跟读题目")
                        return
                    }
                    bean.questionCount = questions.size
                    fragments.clear()
                    // Indices are 1-based: with three questions the pages get 1/3, 2/3 and 3/3.
                    // Any type other than word or short essay, including an unknown one, becomes a
                    // sentence page.
                    questions.forEachIndexed { i, q ->
                        q.questionIndex = i + 1
                        q.questionCount = questions.size
                        fragments.add(when (q.questionType) {
                            FollowReadBean.TYPE_WORD -> FollowReadWordFragment.instance(q)
                            FollowReadBean.TYPE_SHORT -> FollowReadShortEssayFragment.instance(q)
                            else -> FollowReadSentenceFragment.instance(q)
                        })
                    }
                    view.initReadProgresBar(bean.questionCount)
                    view.showData(fragments, bean.nextIndex, bean)
                }
            })
    }
}
