/*
 * Holds the relative endpoint paths of the study backend as compile-time constants, so
 * StudyApiService can pass them straight into Retrofit's @GET and @POST annotations, which accept
 * only constant values. The paths have no leading slash, so Retrofit appends each one to the path
 * of the base URL it is built with.
 */
package com.soldador.study.domain

/**
 * Changing a value here changes the request path of every annotation that names it. Constant names
 * match the service method names only loosely: for example, postSweepCode backs sendSeepCode.
 */
object StudyApi {
    const val getClassSchedule = "student/api/StudentClass/ClassTimetable"
    const val getClassDetail = "student/api/V2/StudentClass/ClassDeatil"
    const val exerciseSubmit = "student/api/V2/StudentTasks/ExerciseSubmit"
    const val getLearnData = "student/api/StudentClass/LearnData"
    const val getValidExperienceClass = "student/api/StudentClass/GetValidExperienceClass"
    const val getAllExperienceClass = "student/api/StudentClass/GetAllExperienceClass"
    const val postSweepCode = "student/api/StudentCenter/SweepCode"
    const val getReportDetails = "student/api/Certificate/GetCertificateInfoDetails"
    const val getStudyReport = "student/api/Certificate/GetCertificateInfo"
    const val getEscortMaterialList = "student/api/StudentClass/EscortMaterialList"
    /**
     * Unlike the student/api paths around it, this one sits under useractivity/api, and the
     * getStudentTypes path sits under reg/api/v4, yet all of them resolve against the same base
     * URL.
     */
    const val getClassQRCode = "useractivity/api/ClassQR/GetQRsByClassLesson"
    const val getLessonTasks = "student/api/V2/StudentTasks/LessonTasks"
    const val getStudentTypes = "reg/api/v4/student/getstudenttypes"
    const val getXueKeAndWayTeaching = "student/api/V2/StudentClass/XuekeAndWayTeachering"
    const val getStudyLessonList = "student/api/V2/StudentClass/LessonList"

    //直播
    //获取课程直播状态
    const val getOnlineLessons = "student/api/StudentClass/OnlineLessons"

    //获取直播配置
    const val getLivingArgs = "student/api/StudentClass/GetJiuYiSdkArgs"

    //智慧教室
    //获取参数
    const val getTourClassRoom = "student/api/V2/StudentClass/MonitorClass"
    const val getClassList = "student/api/V2/StudentClass/ClassList"
    const val getFreeCoursesList = "student/api/V2/StudentClass/FreeCoursesList"
    const val getFreeLessonList = "student/api/V2/StudentClass/FreeLessonList"
    const val getFreeLessonDetail = "student/api/V2/StudentClass/FreeLessonDetail"
    const val getHomeWorkDetail = "student/api/V2/StudentTasks/HomeWorkDetail"
    const val getLearnTaskDetail = "student/api/V2/StudentTasks/ConfigLearnTaskDetail"
    const val getLearningMessageList = "student/api/Report/GetLearningMessageList"
    const val getLessonDetail = "student/api/StudentClass/LessonDetail"
    const val getLessonByDay = "student/api/StudentClass/LessonByDay"

}
