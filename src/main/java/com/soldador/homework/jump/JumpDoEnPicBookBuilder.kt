package com.soldador.homework.jump

/**
 * What HomeworkOptions needs to open 英语绘本 (DoEnPicBook); each setter returns this builder, so calls chain.
 */
class JumpDoEnPicBookBuilder(val options: DoEnPicBook = DoEnPicBook()) {

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }
}

class DoEnPicBook {
    var classId: String? = null
    var lessonId: String? = null
}
