package com.soldador.newgrouplive.service.entity

/**
 * Body of a class signal (questions open/close, courseware, PK progress, homework), filled by ClassSignalParser.
 */
open class SignalMessageBodyEntity : BaseEntity() {
    var message: String? = null
    var messageId: String? = null
    /** the homework push this signal closes */
    var logId: String? = null
    var roomId: String? = null
    var teacherId: String? = null
    var courseId: String? = null
    var lessonId: String? = null
    var exciseId: String? = null
    var exciseLogId: String? = null
    var interactLogId: String? = null
    var source: String? = null
    var onlineUrl: String? = null
    var status: String? = null
    var layoutId: String? = null
    var lianduiType: Int? = null
    var testingVote: Boolean? = null
    var topicType: String? = null
    var showPKProgress: Int? = null
    var sessionContext: SessionContextEntity? = null
}
