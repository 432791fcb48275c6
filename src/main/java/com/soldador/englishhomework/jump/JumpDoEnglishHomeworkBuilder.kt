/*
 * Chained setters fill a DoEnglishHomework. Unlike the answer card, it has no version field.
 */
package com.soldador.englishhomework.jump

/**
 * What EnglishHomeworkOptions needs to open 英语语音作业 (DoEnglishHomework); each setter returns this builder, so calls chain.
 */
class JumpDoEnglishHomeworkBuilder(val options: DoEnglishHomework = DoEnglishHomework()) {

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }

    fun setLessonName(lessonName: String?) = apply {
        options.lessonName = lessonName
    }

    fun setNum(num: String?) = apply {
        options.num = num
    }

    fun setFlag(flag: String?) = apply {
        options.flag = flag
    }
}

/**
 * All fields start null; only the builder's setters fill them.
 */
class DoEnglishHomework {
    var classId: String? = null
    var lessonId: String? = null
    var lessonName: String? = null
    var num: String? = null
    var flag: String? = null
}
