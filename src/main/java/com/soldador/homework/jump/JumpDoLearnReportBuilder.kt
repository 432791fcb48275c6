package com.soldador.homework.jump

/**
 * What HomeworkOptions needs to open 学情报告 (DoLearnReport); each setter returns this builder, so calls chain.
 */
class JumpDoLearnReportBuilder(val options: DoLearnReport = DoLearnReport()) {

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }

    fun setLessonName(lessonName: String?) = apply {
        options.lessonName = lessonName
    }

    fun setLessonNameNum(lessonNameNum: String?) = apply {
        options.lessonNameNum = lessonNameNum
    }
}

class DoLearnReport {
    var classId: String? = null
    var lessonId: String? = null
    var lessonName: String? = null
    var lessonNameNum: String? = null
}
