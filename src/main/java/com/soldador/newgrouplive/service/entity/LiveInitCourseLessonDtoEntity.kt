/*
 * Holds the course and lesson fields of the live room init data. It picks the playback id to use:
 * the HLS id when set, otherwise the GSL one.
 */
package com.soldador.newgrouplive.service.entity

import android.text.TextUtils
import com.soldador.axxolcomm.utils.ReportLog

class LiveInitCourseLessonDtoEntity: BaseEntity() {

    var classId: Long? = null
    var courseName: String? = null
    var courseType: String? = null
    private var gslPlaybackId: String? = null
    private var hlsPlaybackId: String? = null
    var learningClassDto: LiveInitCourseLessonLearningClassDtoEntity? = null
    /**
     * These JvmName functions give Java a second accessor name without clashing with the property
     * getters.
     */
    @JvmName("learningClassDtoOf") fun getLearningClassDto() = learningClassDto
    var lessonEndTime: Long? = null
    @JvmName("lessonEndTimeOf") fun getLessonEndTime() = lessonEndTime
    var lessonName: String? = null
    var lessonStartTime: Long? = null
    @JvmName("lessonStartTimeOf") fun getLessonStartTime() = lessonStartTime

    // 旧版动画
    // 1:非卡通模式
    // 2:卡通互动模式
    // 3:卡通观赏模式
    var liveCartoonMode: Int? = null

    var userLectureId: String? = null // 讲师id
    @JvmName("userLectureIdOf") fun getUserLectureId() = userLectureId
    var liveSignShow:Boolean? = false  // 是否是信号弹样式
    var liveMode: Int? = 0   // 0:普通视频直播  1:纯音频直播  2:双师直播
    var lessonId:String? = ""

    /**
     * Logs both ids on every read. An HLS id that is empty, null or "0" falls back to GSL, e.g.
     * HLS "0" and GSL "12" return "12", and the GSL id may itself be null.
     */
    val coursePlaybackId: String? get() {

        ReportLog.log("ExcellentPresenter", "hlsPlaybackId = $hlsPlaybackId  gslPlaybackId = $gslPlaybackId")

        if (!TextUtils.isEmpty(hlsPlaybackId) && "0" != hlsPlaybackId) {
            return hlsPlaybackId
        }
         return gslPlaybackId
    }
}
