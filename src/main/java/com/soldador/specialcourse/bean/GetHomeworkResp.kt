/*
 * Serializable homework response grouping video data, questions, lesson identifiers and a special
 * class report; numeric fields start at zero.
 */
package com.soldador.specialcourse.bean

import java.io.Serializable

class GetHomeworkResp : Serializable {
    var lastTimeWatchDuration = 0
    var classId = 0
    var videoUrl = ""
    var videoInfo: List<AliVideoInfo> = ArrayList()
    var videoName: String? = ""
    var version: String = ""
    /**
     * Nullable, unlike version; defaults to the string "0".
     */
    var useNewVersion: String? = "0"
    var questionList: List<QuestionListBean> = ArrayList()
    var lessonId = 0
    var actionType = 0

    var sourceStatus = 0
    var specialClassReport = SpecialClassReportEntity()
}
