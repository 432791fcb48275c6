/*
 * Sends click-tracking events for study-center buttons to GSLogUtil. Each event has its own event
 * code and a parameter payload from StatisticsParamsUtil, tagged with the current referrer from
 * GSConstants.p. Every method dereferences GSConstants.p with a non-null assertion, so a call made
 * before it is set throws a NullPointerException. The two share methods take the student id as an
 * argument, while the add, follow and test methods use STBaseConstants.userId and an empty
 * diyLessonId.
 */
package com.soldador.studycenter.utils

import com.soldador.studycenter.base.statistics.StatisticsParamsUtil
import com.renvitix.axxkibana.log.LogUtil
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseConstants

/**
 *  desc : 埋点上报工具类
 */
object StatisticsHelper {

    @JvmStatic
    fun clickShareButton(courseId: String, diyLessonId: String, studentId: String) {
        LogUtil.i("clickShareButton() courseId= $courseId, diyLessonId = $diyLessonId , studentId= $studentId")
        // getParams2 returns the finished parameter string, unlike the other methods, which build
        // a JSON object and serialize it.
        GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, "XSD_784",
                StatisticsParamsUtil.getInstance().getParams2(courseId, diyLessonId, studentId))
    }

    @JvmStatic
    fun clickShareChannelButton(courseId: String, diyLessonId: String, studentId: String, shareChannel: Int) {
        LogUtil.i("clickShareChannelButton() courseId= $courseId, diyLessonId = $diyLessonId , studentId= $studentId")
        val paramsStringToJsonObject = StatisticsParamsUtil.getInstance().getParamsStringToJsonObject(courseId, diyLessonId, studentId)
        // shareChannel is added on top of the base parameters so that event XSD_785 records which
        // channel was tapped.
        paramsStringToJsonObject.put("shareChannel", shareChannel)
        GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, "XSD_785", paramsStringToJsonObject.toString())
    }

    /**
     *   点击添加按钮
     */
    @JvmStatic
    fun clickToAddButton(courseId: String){
        // diyLessonId is passed as an empty string because this event is tied only to a course,
        // not to a lesson.
        val paramsStringToJsonObject = StatisticsParamsUtil.getInstance().getParamsStringToJsonObject(courseId, "", STBaseConstants.userId)
        GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, "XSD_875", paramsStringToJsonObject.toString())
    }

    /**
     *   点击关注按钮
     */
    @JvmStatic
    fun clickToFollowButton(courseId: String){
        val paramsStringToJsonObject = StatisticsParamsUtil.getInstance().getParamsStringToJsonObject(courseId, "", STBaseConstants.userId)
        GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, "XSD_876", paramsStringToJsonObject.toString())
    }
    /**
     *   点击测试按钮，上报测评 id 和状态
     */
    @JvmStatic
    fun clickToTestButton(courseId: String, evaluationId: String,status: String){
        val paramsStringToJsonObject = StatisticsParamsUtil.getInstance().getParamsStringToJsonObject(courseId, "", STBaseConstants.userId)
        // evaluationId and status are added as extra fields next to the course and user parameters
        // in the same JSON object.
        paramsStringToJsonObject.put("evaluationId",evaluationId)
        paramsStringToJsonObject.put("status",status)
        GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, "XSD_877", paramsStringToJsonObject.toString())
    }

}
