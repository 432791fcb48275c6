/*
 * Route path strings shared by callers: /app entries name services and /study entries name pages,
 * so each destination is spelled in one place.
 */
package com.soldador.study.gobal

object StudyRoutePath {
    /**
     * 服务
     */
    const val TOL_SERVICE = "/app/TolService"
    const val BI_SERVICE = "/app/BiService"
    const val AIXUEXI_SERVICE = "/app/AiXueXiService"

    const val studyCourseSchedule = "/study/studyCourseSchedule"
    const val questionTips = "/study/questionTips"//学习建议等界面
    const val studyCourseDetail = "/study/studyCourseDetail"
    const val trialLesson = "/study/trialLesson"//课程体验
    const val videoPlay = "/study/videoPlay"
}
