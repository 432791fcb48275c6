package com.soldador.homework.jump

/**
 * What HomeworkOptions needs to open 作业结果 (DoScore); each setter returns this builder, so calls chain.
 */
class JumpDoScoreBuilder(val options: DoScore = DoScore()) {

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }

    fun setShowReward(showReward: Int?) = apply {
        options.showReward = showReward
    }
}

class DoScore {
    var classId: String? = null
    var lessonId: String? = null
    var showReward: Int? = null
}
