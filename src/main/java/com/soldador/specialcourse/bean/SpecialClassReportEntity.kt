package com.soldador.specialcourse.bean

import java.io.Serializable

/**
 * The report of a watched special course, as endToWatch answers it; result is null when there is
 * none yet.
 */
class SpecialClassReportEntity : Serializable {
    /** 1 once the student has finished this course's questions (a first watch is 0). */
    var finishHomework = 0
    var result: Result? = null

    class Result : Serializable {
        var courseId: String? = null
        var videoId: String? = null
        var courseVideoHomeworkCode: String? = null
        var courseVideoHomeworkId: String? = null
        /** The share of right answers, as the report shows it. */
        var rightRadio: String? = null
        var rightQuestionCount = 0
        var studentSelectCount = 0
        var studentTotalCount = 0
        var isCorrection = 0
    }
}
