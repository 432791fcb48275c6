/*
 * Chained setters fill a DoEnglishAnswerCard with what is needed to open the answer card. A
 * default options object is created when none is passed, and each setter returns this builder.
 */
package com.soldador.englishhomework.jump

/**
 * What EnglishHomeworkOptions needs to open 英语答题卡 (DoEnglishAnswerCard); each setter returns this builder, so calls chain.
 */
class JumpDoEnglishAnswerCardBuilder(val options: DoEnglishAnswerCard = DoEnglishAnswerCard()) {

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

    fun setVersion(version: String?) = apply {
        options.version = version
    }

    fun setFlag(flag: String?) = apply {
        options.flag = flag
    }
}

/**
 * Plain holder; every field stays null until a builder setter sets it.
 */
class DoEnglishAnswerCard {
    var classId: String? = null
    var lessonId: String? = null
    var lessonName: String? = null
    var num: String? = null
    var version: String? = null
    var flag: String? = null
}
