/*
 * Collects six optional strings into a DoAnswerCard: each setter writes one field of options, and
 * callers take the filled object from options when done. The builder changes the very object
 * handed to its constructor, or a fresh one when none is given.
 */
package com.soldador.homework.jump

/**
 * What HomeworkOptions needs to open 答题卡 (DoAnswerCard); each setter returns this builder, so calls chain.
 */
class JumpDoAnswerCardBuilder(val options: DoAnswerCard = DoAnswerCard()) {

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }

    fun setLessonTitle(lessonTitle: String?) = apply {
        options.lessonTitle = lessonTitle
    }

    fun setSource(source: String?) = apply {
        options.source = source
    }

    fun setFlag(flag: String?) = apply {
        options.flag = flag
    }

    fun setAction(action: String?) = apply {
        options.action = action
    }
}

/**
 * All six fields start null and stay so unless their setter runs.
 */
class DoAnswerCard {
    var classId: String? = null
    var lessonId: String? = null
    var lessonTitle: String? = null
    var source: String? = null
    var flag: String? = null
    var action: String? = null
}
