/*
 * Turns a push-jump request, made of an integer type and a payload string, into navigation to a
 * course lecture list, a live or playback room, a practice page or a study report. The routing
 * service calls init first, which creates the Gson parser and a main-thread Handler. startActivity
 * then picks a private handler by type. Types 2 to 4 parse the payload into SingleDetailEntity,
 * close lesson, web, homework and group-live screens through finishSpecifyActivity, and fill a
 * target entity with a default for each missing field. Parse and build failures are caught and
 * logged, not thrown.
 */
package com.soldador.studycenter.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.studycenter.data.DoPracticeEntity
import com.soldador.studycenter.data.LiveRoomEntity
import com.soldador.studycenter.data.SingleDetailEntity
import com.soldador.studycenter.data.StudyReportEntity
import com.soldador.studycenter.ui.activity.OlStudyCenterWebActivity
import com.soldador.studycenter.ui.activity.OnlineLessonActivity
import com.soldador.studycenter.utils.js.OlStudyCenterJavascriptInterface
import com.google.gson.Gson
import com.solvadex.routers.AxxRouter
import com.solvadex.routers.studycenter.WxPushJumpService
import com.solvadex.utils.ActivityCollector
import com.dalnora.builder.GSConstants
import com.brararel.base.STBaseConstants
import java.text.SimpleDateFormat
import java.util.Date

class PushTools : WxPushJumpService {
    /**
     * Both stay null until init runs. Without init, the handlers leave entity null so every field
     * takes its default, and a live-room jump is never posted.
     */
    private var gson: Gson? = null
    private var mHandler: Handler? = null
    /**
     * Read once when the instance is built, so a later change to STBaseConstants.gsId is not
     * picked up. A null or empty value is stored as an empty string.
     */
    private val gsId: String = if (TextUtils.isEmpty(STBaseConstants.gsId)) "" else STBaseConstants.gsId
    /**
     * Created on the first report jump, using the default locale and time zone.
     */
    private val sdf by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }

    override fun init(context: Context?) {
        gson = Gson()
        mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Type 1 passes paramEntry straight through as a course id rather than JSON. Types 2 to 4
     * expect JSON, and any other type is only logged.
     */
    override fun startActivity(jumpType: Int, paramEntry: String) {
        when (jumpType) {
            1 -> {
                NGLog.d(TAG, "跳转课程提醒页面")
                startLectureList(paramEntry)
            }
            2 -> {
                NGLog.d(TAG, "msgType = $jumpType 跳转直播页面")
                startLiveActivity(paramEntry)
            }
            3 -> {
                NGLog.d(TAG, "msgType = $jumpType 跳转自我巩固页面")
                startHomeWorkActivity(paramEntry)
            }
            4 -> {
                NGLog.d(TAG, "msgType = $jumpType 跳转学习报告页面")
                startStudyReportActivity(paramEntry)
            }
            else -> {
                NGLog.e(TAG, "msgType = $jumpType 后台返回类型有误！！！")
            }
        }
    }

    /**
     * Status 2, 4 or 6 opens the live room, with 2 and 6 flagged as playback and 4 as live. Any
     * other status, including a missing one, falls back to the lecture list for the parsed course
     * id.
     */
    private fun startLiveActivity(jsonData: String) {
        if (TextUtils.isEmpty(jsonData)) return
        try {
            var entity: SingleDetailEntity? = null
            if (gson != null) {
                entity = gson!!.fromJson(jsonData, SingleDetailEntity::class.java)
            }

            finishSpecifyActivity()
            var liveStatus = entity?.currentLesson?.lessonLiveStatus
            var courseId = entity?.courseId
            if (liveStatus == 2 || liveStatus == 4 || liveStatus == 6)  //回播或直播中
            {
                val learningLetureDto = entity?.currentLesson?.learningLetureDto
                val lessonLearningExamDto = entity?.currentLesson?.lessonLearningExamDto
                // A non-numeric subjectId becomes 0 here. A missing one becomes null and is turned
                // into 0 when assigned below.
                val subjectId = try {
                    lessonLearningExamDto?.subjectId?.toInt()
                } catch (e: NumberFormatException) {
                    0
                }

                val liveInfo = LiveRoomEntity()
                liveInfo.gsId = gsId
                liveInfo.courseId = courseId ?: ""
                liveInfo.lessonId = entity?.currentLesson?.lessonId ?: ""
                liveInfo.isBackPlay = (liveStatus == 2 || liveStatus == 6)
                liveInfo.isPrivacyShow = entity?.currentLesson?.isPrivacyShow ?: false
                liveInfo.pageId = GSConstants.p?.currRefer ?: ""
                liveInfo.enterModuleName = FROM_SOURCE
                liveInfo.diyLessonId = entity?.currentLesson?.diyLessonId ?: ""
                liveInfo.liveRoomType = entity?.currentLesson?.liveRoomType ?: -1
                liveInfo.subjectId = subjectId ?: 0
                // Kotlin's nullable toString turns a missing flag into the text "null", not an
                // empty string.
                liveInfo.courseTypeFlag = entity?.courseTypeFlag.toString()
                liveInfo.lectureId = learningLetureDto?.lectureId ?: ""
                liveInfo.lecturePackageId = learningLetureDto?.lecturePackageId ?: ""
                liveInfo.lectureType = learningLetureDto?.lectureType?.toString() ?: ""
                liveInfo.courseType = entity?.currentLesson?.courseType ?: 0
                liveInfo.appTolVersion = "3"
                NGLog.d(TAG, "startLiveActivity gsId $gsId")
                // The room opens 900 ms later on the main thread, after the screens closed above
                // have had time to finish. The catch below does not cover errors thrown inside
                // this delayed block.
                mHandler?.postDelayed({
                    StudyCenterUtils.jumpLiveRoom(liveInfo)
                    SCReportLog.log(TAG, "PushTools.kt startLiveActivity() 打开直播")

                }, FROM_NEW_LIVE_DELAY_MILLIS)
            } else //其他状态跳转课程列表
            {
                NGLog.i(TAG, "liveStatus = $liveStatus (!= 2 and !=4 and !=6)")
                startLectureList(courseId ?: "")
            }


        } catch (e: Exception) {
            e.printStackTrace()
            NGLog.e(TAG, "startLiveActivity Json 异常：$e")
            SCReportLog.error(TAG, "PushTools.kt startLiveActivity() 异常：$e")
        }
    }

    /**
     * Also used as the fallback for live pushes whose status does not open a room. Like the other
     * jumps, it closes the listed screens before navigating.
     */
    private fun startLectureList(courseId: String) {
        finishSpecifyActivity()
        NGLog.d(TAG, "startLectureList gsId $gsId")
        SCReportLog.log(TAG, "PushTools.kt startLectureList() 打开讲次列表页面")
        AxxRouter.build("/scenter/courseDetailedPage")
            .withString("courseId", courseId)
            .withString("gsId", gsId)
            .navigation()
    }

    /**
     * Completion and timeout flags come from StudyCenterUtils.isPracticeCompletedAndTimeOut and
     * are read by position as completed, then timed out. Missing statuses count as 0.
     */
    private fun startHomeWorkActivity(jsonData: String) {
        if (TextUtils.isEmpty(jsonData)) return
        try {
            var entity: SingleDetailEntity? = null
            if (gson != null) {
                entity = gson!!.fromJson(jsonData, SingleDetailEntity::class.java)
            }
            finishSpecifyActivity()

            val currentLesson = entity?.currentLesson
            val lessonHomeworkStatus = currentLesson?.getLessonHomeworkStatus() ?: 0
            val lessonHomeworkAlertStatus = currentLesson?.lessonHomework?.getLessonHomeworkAlertStatus()
                    ?: 0
            val isPracticeCompletedAndTimeOut = StudyCenterUtils.isPracticeCompletedAndTimeOut(lessonHomeworkStatus, lessonHomeworkAlertStatus)

            val entityDoPractice = DoPracticeEntity()
            entityDoPractice.isHasCompleted = isPracticeCompletedAndTimeOut[0]
            entityDoPractice.isTimeOut = isPracticeCompletedAndTimeOut[1]
            val paramEntity = DoPracticeEntity.DataParam()
            // The practice request identifies the user by gsId, not by STBaseConstants.userId.
            paramEntity.userId = gsId
            paramEntity.lessonId = currentLesson?.lessonId ?: ""
            paramEntity.courseId = entity?.courseId ?: ""
            paramEntity.diyLessonId = currentLesson?.diyLessonId ?: ""
            entityDoPractice.paramEntity = paramEntity

            NGLog.d(TAG, "startHomeWorkActivity gsId= " + gsId)
            StudyCenterUtils.jumpDoPractice(entityDoPractice)
        } catch (e: Exception) {
            e.printStackTrace()
            NGLog.e(TAG, "startHomeWorkActivity Json 异常：$e")
            SCReportLog.error(TAG, "PushTools.kt startHomeWorkActivity() 异常：$e")
        }

    }

    /**
     * Builds two objects. expandParam is handed to the JavaScript bridge through setData, and the
     * StudyReportEntity is built for the report page. setData runs before jumpStudyReport.
     */
    private fun startStudyReportActivity(jsonData: String) {
        try {
            var entity: SingleDetailEntity? = null
            if (gson != null) {
                entity = gson!!.fromJson(jsonData, SingleDetailEntity::class.java)
            }
            finishSpecifyActivity()
            val currentLesson = entity?.currentLesson
            val learningLetureDto = currentLesson?.learningLetureDto
            val lessonHomework = currentLesson?.lessonHomework
            val courseSubjects = entity?.courseSubjects
            val courseGrades = entity?.courseGrades
            // Only the first subject and the first grade are used. Both an empty list and a
            // missing list give null, so the ids and names below become empty strings.
            val courseTypeSubject = if (courseSubjects?.size == 0) null else courseSubjects?.get(0)
            val homeworkCourseTypeFlag = if (courseGrades?.size == 0) null else courseGrades?.get(0)
            // This flag comes from the lecture, not from the entity-level courseTypeFlag used for
            // live rooms. A missing one is -1.
            val courseTypeFlag = learningLetureDto?.courseTypeFlag ?: -1

            val entityStudyReport = StudyReportEntity()

            val expandParam = StudyReportEntity.ExpandParam()
            expandParam.homeworkAlertStatus = lessonHomework?.lessonHomeworkAlertStatus ?: 0
            expandParam.liveStatus = currentLesson?.lessonLiveStatus?:0
            expandParam.lessonId = currentLesson?.lessonId ?: ""
            expandParam.courseId = currentLesson?.courseId ?: ""
            // The homework last time is treated as epoch milliseconds and formatted as yyyy-MM-dd,
            // so a missing time formats the epoch start. The raw millisecond value also goes into
            // paramEntity.endTime below.
            expandParam.deadline = sdf.format(Date(lessonHomework?.lessonHomeworkLastTime ?: 0L))

            expandParam.diyLessonId = currentLesson?.diyLessonId ?: ""

            expandParam.liveRoomType = currentLesson?.liveRoomType?:0
            expandParam.courseTypeFlag = courseTypeFlag

            // Missing lecture fields default to "-1" or -1 here, while the live room uses an empty
            // string.
            expandParam.lectureId = learningLetureDto?.lectureId ?: "-1"
            expandParam.lecturePackageId = learningLetureDto?.lecturePackageId ?: "-1"
            expandParam.lectureType = learningLetureDto?.lectureType ?: -1
            NGLog.d(TAG, "startStudyReportActivity gsId " + gsId)
            OlStudyCenterJavascriptInterface.setData(expandParam)

            // A missing reportVersionStatus defaults to 2 for both the page-name choice and the
            // stored status, so the two agree.
            entityStudyReport.htmlName = StudyCenterUtils.getHtmlName(currentLesson?.reportVersionStatus ?: 2)
            entityStudyReport.reportVersionStatus = currentLesson?.reportVersionStatus ?: 2
            entityStudyReport.shareButtonStatus = currentLesson?.isShareButtonStatus ?: false

            val paramEntity = StudyReportEntity.DataParam()
            paramEntity.userId = gsId;
            paramEntity.courseId = currentLesson?.courseId ?: ""
            paramEntity.endTime = lessonHomework?.lessonHomeworkLastTime ?: 0L
            paramEntity.diyLessonId = currentLesson?.diyLessonId ?: "";
            // axgStudentId and studentId both carry STBaseConstants.userId, while userId carries
            // gsId.
            paramEntity.axgStudentId = STBaseConstants.userId;
            paramEntity.subjectId = courseTypeSubject?.id ?: ""
            paramEntity.subjectName = courseTypeSubject?.name ?: ""
            paramEntity.gradeId = homeworkCourseTypeFlag?.id ?: ""
            paramEntity.gradeName = homeworkCourseTypeFlag?.name ?: ""
            paramEntity.courseTypeFlag = courseTypeFlag;

            paramEntity.lectureId = learningLetureDto?.lectureId ?: -1
            paramEntity.userLectureId = learningLetureDto?.userLectureId ?: -1;
            paramEntity.userLectureTimeId = learningLetureDto?.userLectureTimeId ?: -1;
            // A missing exam status becomes the text "null".
            paramEntity.lectureExamStatus = learningLetureDto?.lectureExamStatus.toString();

            paramEntity.studentId = STBaseConstants.userId
            entityStudyReport.paramEntity = paramEntity

            StudyCenterUtils.jumpStudyReport(entityStudyReport)
            SCReportLog.log(TAG, "PushTools.kt startStudyReportActivity() 打开学习报告")
        } catch (e: Exception) {
            e.printStackTrace()
            NGLog.e(TAG, "startStudyReportActivity Json 异常：$e")
            SCReportLog.error(TAG, "PushTools.kt startStudyReportActivity() 异常：$e")
        }

    }

    /**
     * Closes OnlineLessonActivity and OlStudyCenterWebActivity through ActivityCollector. It then
     * scans the collector's stack and finishes each activity whose runtime class name exactly
     * matches one of the listed homework or group-live screens. The stack size is read once before
     * the loop, and null entries are skipped. Subclasses of the listed screens do not match,
     * because the comparison is on the exact class name string.
     */
    private fun finishSpecifyActivity() {
        ActivityCollector.getInstance().finishActivity(OnlineLessonActivity::class.java)
        ActivityCollector.getInstance().finishActivity(OlStudyCenterWebActivity::class.java)
        if (ActivityCollector.mActivityStack != null && ActivityCollector.mActivityStack.size > 0) {
            var i = 0
            val count = ActivityCollector.mActivityStack.size
            while (i < count) {
                if (ActivityCollector.mActivityStack[i] != null) {
                    var name = ActivityCollector.mActivityStack[i].javaClass.name
                    if (name != null) {
                        when (name) {
                            "com.soldador.largeclasshomework.ui.analysis.AnalysisActivity",
                            "com.soldador.largeclasshomework.ui.questions.QuestionsActivity",
                            "com.soldador.largeclasshomework.ui.answers.MyAnswersActivity",
                            "com.soldador.largeclasshomework.ui.preview.activity.PreviewPracticeVideoActivity",
                            "com.soldador.largeclasshomework.ui.score.ScoreActivity",
                            "com.soldador.newgrouplive.ui.activity.NewLiveGroupPlayBackActivity",
                            "com.soldador.newgrouplive.ui.activity.NewLiveGroupLiveActivity" -> {
                                NGLog.i(TAG, "finishSpecifyActivity 移除Activity $name")
                                (ActivityCollector.mActivityStack[i] as Activity).finish()
                            }
                        }
                    }
                }
                ++i
            }
        }
    }

    companion object {
        const val TAG = "wxPublicPush"
        /**
         * Delay applied before opening the live room after the screens have been closed.
         */
        private const val FROM_NEW_LIVE_DELAY_MILLIS = 900L
        /**
         * Passed as enterModuleName on the live-room entity, marking the push as the entry module.
         */
        private const val FROM_SOURCE = "wxPublicPush"
    }
}
