/*
 * Loads a course's lesson list through the model inside presenterScope and moves the view between
 * loading, content and error states. A first load shows the loading view, fills the header, folds
 * the lessons before the current one and scrolls near it. A refresh started by refreshData skips
 * the loading view, the header and the scroll. Preloading starts after the first successful
 * response, and refreshIndexData patches one lesson's live status in the model's cached data.
 */
package com.soldador.studycenter.mvp.presenter

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.studycenter.data.LessonData
import com.soldador.studycenter.mvp.base.presenter.BaseMuiltStatusPresenter
import com.soldador.studycenter.mvp.contract.OnlineLessonConstract
import com.soldador.studycenter.mvp.model.OnlineLessonModel
import com.soldador.studycenter.utils.SCReportLog
import com.soldador.studycenter.utils.TimeTrasformUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnlineLessonPresenter(context: Context) :
    BaseMuiltStatusPresenter<OnlineLessonModel, OnlineLessonConstract.View<LessonData.ListBean>, LessonData.ListBean>(
        context
    ), OnlineLessonConstract.Presenter {

    /**
     * Set by refreshData and cleared at the end of the loadData coroutine; it picks the quiet
     * refresh path and is also passed to getListInfo.
     */
    private var isRefreshLoad = false

    /**
     * Cleared right after the first startPreLoad, so later loads never preload again.
     */
    private var shouldPreload = true

    override fun initModel(): OnlineLessonModel {
        return OnlineLessonModel(mContext!!)
    }

    override fun refreshData() {
        isRefreshLoad = true
        loadData()
    }

    /**
     * Acts only when the cached data belongs to the same courseId, and updates just the first
     * lesson whose diyLessonId matches before returning.
     */
    override fun refreshIndexData(obj: JSONObject) {
        val courseId = obj.getString("courseId")
        val diyLessonId = obj.getString("diyLessonId")
        val lessonLiveStatus = obj.getString("lessonLiveStatus")
        val lessonData = mModel?.lessonData
        lessonData?.let {
            if (it.courseId.equals(courseId)) {
                it.list.forEachIndexed { index, bean ->
                    if (bean.diyLessonId.equals(diyLessonId)) {
                        bean.lessonLiveStatus = lessonLiveStatus.toInt()
                        mView?.refreshItemPosition(bean, index)
                        return
                    }
                }
            }
        }
    }

    override fun collectClickLog(key: String, value: String) {
        mModel?.collectClickLog(key, value)
    }

    override fun collectLog(value: Any?, tag: String) {
        mModel?.log(value, tag)
    }

    override fun loadData() {
        if (!isRefreshLoad) {
            mView?.showLoadingView()
        }
        presenterScope.launch {
            val parse = mModel?.getListInfo(isRefreshLoad)
            val data: LessonData? = parse?.body
            // A missing model, a missing body and a non-success response all lead to the same
            // error view and report event.
            if (data == null || parse?.isSuccess != true) {
                mView?.showErrorView()
                SCReportLog.event(TAG, ReportLog.et_info, ReportLog.el_error, EVENT_ID)
            } else {
                mView?.showContentView()
                if (shouldPreload) {
                    mModel?.startPreLoad()
                    shouldPreload = false
                }
                val mInfos = data.list
                // An empty lesson list also counts as an error, even though content was just
                // shown.
                if (null == mInfos || mInfos.size <= 0) {
                    mView?.showErrorView()
                    SCReportLog.event(TAG, ReportLog.et_info, ReportLog.el_error, EVENT_ID)
                } else {
                    if (isRefreshLoad) {
                        mView?.refreshData(mInfos)
                        mView?.refreshCoursePreparation(data)
                    } else {
                        mView?.refreshHeader(data)
                        // Runs before refreshData, so the selected and folding flags are already
                        // set on the beans the view receives.
                        val index = getLocalIndex(mInfos)
                        mView?.refreshData(mInfos)
                        mView?.refreshCoursePreparation(data)
                        // Index 0 means no scroll; otherwise the scroll is sent after a 200 ms
                        // pause.
                        if (index != 0) {
                            delay(200)
                            mView?.scrollAdapterPosition(index)
                        }
                    }
                }
            }
            // Reset only after the result is handled, so a refresh issued mid-load is still
            // treated as a refresh.
            if (isRefreshLoad) {
                isRefreshLoad = false
            }
        }
    }

    // 获取今天的日期的item
    private suspend fun getLocalIndex(mInfos: List<LessonData.ListBean>?) =
        withContext(Dispatchers.Default) {
            // Runs on the Default dispatcher. The first lesson with status 1, 2 or 6, or one
            // starting today, is marked selected, and every lesson before it gets both folding
            // flags. The result is the index one before it: a match at 3 returns 2, while a match
            // at 0 returns 0.
            val currentTimeMillis = System.currentTimeMillis()
            var index = 0
            while (null != mInfos && index < mInfos.size) {
                val bean = mInfos[index]
                if (bean.lessonLiveStatus == 1
                    || bean.lessonLiveStatus == 2
                    || bean.lessonLiveStatus == 6
                    || TimeTrasformUtil.isSameDay(bean.lessonStartTime, currentTimeMillis)
                ) {
                    mInfos[index].isCurrentSelected = true
                    return@withContext if (index > 0) index - 1 else index
                }
                mInfos[index].isFolding = true
                mInfos[index].isEvaluationFolding = true
                index++
            }
            // Reached only when nothing matches, after every lesson has been folded.
            0
        }

    companion object {

        /**
         * Tag shared by the error report events in loadData.
         */
        const val TAG = "OnlineLessonPresenter"

        const val EVENT_ID = "CourseDetail"
    }


}
