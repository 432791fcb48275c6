package com.soldador.homework.jump

/**
 * What HomeworkOptions needs to open 学习报告 (DoStudyReport); each setter returns this builder, so calls chain.
 */
class JumpDoStudyReportBuilder(val options: DoStudyReport = DoStudyReport()) {

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }

    fun setFromType(fromType: String?) = apply {
        options.fromType = fromType
    }
}

class DoStudyReport {
    var classId: String? = null
    var lessonId: String? = null
    var fromType: String? = null
}
