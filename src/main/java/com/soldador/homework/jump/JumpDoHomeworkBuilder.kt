/*
 * Collects seven nullable strings into a DoHomework: each setter writes one field of options, the
 * object given to the constructor or a fresh one, and callers read the filled object back from
 * options.
 */
package com.soldador.homework.jump

/**
 * What HomeworkOptions needs to open 做作业 (DoHomework); each setter returns this builder, so calls chain.
 */
class JumpDoHomeworkBuilder(val options: DoHomework = DoHomework()) {

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }

    fun setLessonTitle(lessonTitle: String?) = apply {
        options.lessonTitle = lessonTitle
    }

    fun setFlag(flag: String?) = apply {
        options.flag = flag
    }

    fun setNum(num: String?) = apply {
        options.num = num
    }

    fun setQuestionIndex(questionIndex: String?) = apply {
        options.questionIndex = questionIndex
    }

    fun setAction(action: String?) = apply {
        options.action = action
    }
}

/**
 * Every field, num and questionIndex included, is a String, so numbers travel as text; an unset
 * field stays null.
 */
class DoHomework {
    var classId: String? = null
    var lessonId: String? = null
    var lessonTitle: String? = null
    var flag: String? = null
    var num: String? = null
    var questionIndex: String? = null
    var action: String? = null
}
