package com.soldador.newgrouplive.service.entity

/**
 * The teacher's last pushed interaction (getLastPushLogStatus), asked for again when the room is
 * entered late: whether one is running, whether this student answered it, and what it is.
 */
class RetryInteractionEntity {
    var exerciseStatus: Boolean? = null
    var isAnswer: Boolean? = null
    /** "1" vote, "2" PK question */
    var interactType: String? = null
    var exerciseId: String? = null
    var teachingExerciseLogId: String? = null
    var templateCode: String? = null
    var showPKProgress: Int? = null
    var layoutId: String? = null
    var topicType: String? = null
    var source: String? = null
}
