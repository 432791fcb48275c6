/*
 * Starts the live-room and study-report screens through AxxRouter. Each jump packs its arguments
 * as route extras, with STBaseConstants supplying the user-wide ids.
 */
package com.soldador.studycenter.utils

import com.soldador.studycenter.data.StudyReportEntity
import com.google.gson.Gson
import com.solvadex.routers.AxxRouter
import com.brararel.base.STBaseConstants

/**
 * Stateless, so each jump is independent and needs no setup call.
 */
object BXSDKUtil {

    /**
     * Opens the live or playback room from a course's ids.
     */
    fun jumpAILiveRoom(
        isBackPlay: Boolean,
        courseId: String,
        diyLessonId: String,
        lectureId: String,
        subjectId: Int,
        lecturePackageId: String
    ){
        // The fixed pageId, courseTypeFlag and lectureType strings travel with the caller's ids.
        // isPrivacyShow is always false.
        AxxRouter.build("/grouplive/transferActivity")
            .withString("courseId", courseId)//课程Id
            .withString("gsId", STBaseConstants.gsId)
            .withBoolean("isBackPlay", isBackPlay)
            .withBoolean("isPrivacyShow", false)
            .withString("pageId", "bx")//直播间页面Id
            .withString("diyLessonId", diyLessonId)
            .withString("courseTypeFlag", "2")
            .withString("lectureId", lectureId)
            .withInt("subjectId", subjectId)
            .withString("lecturePackageId", lecturePackageId)//选讲的lecturePackageId
            .withString("lectureType", "2")
            .navigation()
    }

    /**
     * Shows the live report page in the study-center web screen.
     */
    fun jumpStudyReport(courseId: String, diyLessonId: String){
        // The page's input goes into one JSON string passed as the "param" extra.
        var dataParam = StudyReportEntity.DataParam()
        dataParam.courseId = courseId
        dataParam.diyLessonId = diyLessonId
        dataParam.axgStudentId = STBaseConstants.userId
        dataParam.userId = STBaseConstants.gsId
        try {
            // Any exception from building or navigating is caught and ignored, so a failed jump
            // leaves the current screen as it is.
            AxxRouter.build("/scenter/olStudyCenterWeb")
                .withString("htmlName", "zxLiveReport.html")
                .withBoolean("shareButtonStatus", false)
                .withString("param", Gson().toJson(dataParam))
                .navigation()
        } catch (e: Exception){
        }
    }

}
