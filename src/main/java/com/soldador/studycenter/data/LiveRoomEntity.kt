/*
 * Parameters for entering a live classroom, adding course type, page, lecture, subject and
 * playback fields to the inherited lesson, course and user ids.
 */
package com.soldador.studycenter.data

import com.soldador.studycenter.base.statistics.StatisticsParamsUtil

class LiveRoomEntity : BaseParamEntity() {
    /**
     * 课程类型（Integer）
     */
    var courseType = 0

    /**
     * 直线课的类型
     */
    var liveRoomType = 0

    /**
     * Also set from getGsId() at construction, separately from the inherited userId, so
     * reassigning one leaves the other unchanged.
     */
    var gsId = StatisticsParamsUtil.getGsId()

    var isPrivacyShow = false

    /**
     * 入教室所在页面的pageId(String)
     */
    var pageId = ""

    /**
     * 默认为studycenter
     */
    var enterModuleName = "studycenter"

    /**
     * String 课程类型说明
     */
    var courseTypeFlag = ""

    /**
     * 直播课LectureId
     */
    var lectureId = ""

    /**
     * 直播课LecturePackageId
     */
    var lecturePackageId = ""

    /**
     * 直播课LectureType
     */
    var lectureType = ""

    /**
     * subjectId
     */
    var subjectId = 0

    /**
     * 是否是直播回放
     */
    var isBackPlay = false

    var appTolVersion = ""
}
