package com.soldador.englishhomework.jump

/**
 * What EnglishHomeworkOptions needs to open 英语作业成绩 (DoEnglishHomeworkScore); each setter returns this builder, so calls chain.
 */
class JumpDoEnglishHomeworkScoreBuilder(val options: DoEnglishHomeworkScore = DoEnglishHomeworkScore()) {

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

class DoEnglishHomeworkScore {
    var classId: String? = null
    var lessonId: String? = null
    var showReward: Int? = null
}
