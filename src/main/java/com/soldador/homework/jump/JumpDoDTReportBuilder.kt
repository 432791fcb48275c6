package com.soldador.homework.jump

/**
 * What HomeworkOptions needs to open 答题报告 (DoDTReport); each setter returns this builder, so calls chain.
 */
class JumpDoDTReportBuilder(val options: DoDTReport = DoDTReport()) {

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }
}

class DoDTReport {
    var classId: String? = null
    var lessonId: String? = null
}
