/*
 * Loads the course-detail lesson list for an online lesson screen and keeps the latest result.
 * Construction reads the course and lecture identifiers from the OnlineLessonActivity intent. Both
 * getListInfo overloads build request parameters from those identifiers, post to the
 * course_detailed endpoint and store the parsed body in lessonData. startPreLoad then reads
 * lessonData for the H5 preload id. The refresh overload also reports successful but empty replies
 * and copies folding flags from the old list onto the new one by position.
 */
package com.soldador.studycenter.mvp.model

import android.content.Context
import android.text.TextUtils
import com.soldador.studycenter.StudyCenterApi
import com.soldador.studycenter.base.statistics.StatisticsParamsUtil
import com.soldador.studycenter.data.HttpResponseParse
import com.soldador.studycenter.data.LessonData
import com.soldador.studycenter.mvp.base.model.BaseBiLogModel
import com.soldador.studycenter.mvp.contract.OnlineLessonConstract
import com.soldador.studycenter.mvp.dao.OnLineNetwork
import com.soldador.studycenter.ui.activity.OnlineLessonActivity
import com.soldador.studycenter.utils.SCReportLog
import com.brararel.base.STBaseConstants

/**
 * 线上课程详情
 */

class OnlineLessonModel(context: Context) : BaseBiLogModel(context), OnlineLessonConstract.Model {
    /**
     * These are set only in init when the context is an OnlineLessonActivity; with any other
     * context they stay uninitialized, and getRequestParams throws when it reads them.
     */
    lateinit var courseId: String
    lateinit var courseTypeFlag: String
    lateinit var lectureId: String
    lateinit var lecturePackageId: String
    lateinit var lectureType: String
    var lessonData: LessonData? = null
    /**
     * One map is reused for every request: getRequestParams clears and refills it and returns the
     * same instance, so a map returned earlier changes on the next call.
     */
    var params = HashMap<String, String>()
    private val onLineNetwork by lazy { OnLineNetwork() }

    init {
        val baseActivity = context as? OnlineLessonActivity
        if (baseActivity != null) {
            // A missing courseId falls back to "-1"; the other extras fall back to an empty
            // string, which getRequestParams treats as absent.
            courseId = baseActivity.intent.getStringExtra("courseId")?:"-1"
            courseTypeFlag = baseActivity.intent.getStringExtra("courseTypeFlag")?:""
            lectureId = baseActivity.intent.getStringExtra("lectureId")?:""
            lecturePackageId = baseActivity.intent.getStringExtra("lecturePackageId")?:""
            lectureType = baseActivity.intent.getStringExtra("lectureType")?:""
            // gsId is stored only when it is non-empty, so otherwise the value already held in
            // StatisticsParamsUtil is kept.
            if (!TextUtils.isEmpty(baseActivity.intent.getStringExtra("gsId"))) {
                StatisticsParamsUtil.setGsId(baseActivity.intent.getStringExtra("gsId"))
            }
        }
    }

    override fun startPreLoad() {
        // Does nothing until a getListInfo call has stored a body; a null preDownloadDiyLessonId
        // is sent as an empty string.
        if (lessonData == null) return
        onLineNetwork.startH5PreLoad(courseId, lessonData?.preDownloadDiyLessonId?:"", StatisticsParamsUtil.getGsId(), STBaseConstants.userId)
    }

    override suspend fun getListInfo(isRefresh: Boolean): HttpResponseParse<LessonData> {
        val requestParams = getRequestParams()
        val parse = onLineNetwork.postNetDataByJson(StudyCenterApi.course_detailed, requestParams, LessonData::class.java)
        reportHandle(requestParams, parse)

        // Carry the folding state of the previous list over to the refreshed one
        if (isRefresh && (lessonData?.list != null && parse.body?.list != null)) {
            val list = parse.body!!.list
            var index = 0
            for (item in (lessonData?.list!!)) {
                if (index < list.size) {
                    list[index].isFolding = item.isFolding
                    list[index].isEvaluationFolding = item.isEvaluationFolding
                }
                index++
            }
        }
        // lessonData is replaced even when the body is null, so a failed load clears the data that
        // startPreLoad depends on.
        lessonData = parse.body
        return parse
    }

    /**
     * Sends the same request as the refresh overload, but without the empty-list report or the
     * folding carry-over.
     */
    override suspend fun getListInfo(): HttpResponseParse<LessonData> {
        val hashMap = getRequestParams()
        val parse = onLineNetwork.postNetDataByJson(StudyCenterApi.course_detailed, hashMap, LessonData::class.java)
        lessonData = parse.body
        return parse
    }

    private fun getRequestParams(): HashMap<String, String> {
        params.clear()
        // Falls back to "0" when the user info or its id is null, and logs that case.
        var userId = "0"
        if (STBaseConstants.userInfo != null && STBaseConstants.userInfo.id != null) {
            userId = STBaseConstants.userInfo.id
        } else {
            SCReportLog.error("onLineLessonPage", "onlineLessonModel getRequestParams STBaseConstants.userInfo.id is null")
        }
        // The userId key holds the gsId, while the account id goes under axgStudentId.
        params["userId"] = StatisticsParamsUtil.getGsId()
        params["courseId"] = courseId
        params["axgStudentId"] = userId
        params["appTolVersion"] = "3"
        // Each optional key is sent only when the intent supplied a non-empty value for it.
        if (courseTypeFlag.isNotEmpty()) {
            params["courseTypeFlag"] = courseTypeFlag
        }
        if (lectureId.isNotEmpty()) {
            params["lectureId"] = lectureId
        }
        if (lecturePackageId.isNotEmpty()) {
            params["lecturePackageId"] = lecturePackageId
        }
        if (lectureType.isNotEmpty()) {
            params["lectureType"] = lectureType
        }
        return params
    }

    private fun reportHandle(requestParams: HashMap<String, String>, it: HttpResponseParse<LessonData>) {
        if (it.isSuccess) {
            // Only a successful reply whose list is null or empty is reported; failed replies and
            // non-empty lists are not.
            if (it.body?.list != null && it.body!!.list!!.size > 0) {
            } else {
                onLineNetwork.reportError(StudyCenterApi.course_detailed, requestParams, it)
            }
        }
    }
}
