package com.soldador.specialcourse.bean

import java.io.Serializable

/**
 * One question embedded in the special-course video: shown when playback reaches
 * interactiveTime (ms), with the student's earlier answers if any.
 */
class QuestionListBean : Serializable {
    var qCode: String? = null
    var qId: String? = null
    var topicId: String? = null
    var interactiveTime: Long = 0
    var studentAnswer: List<String>? = null
}
