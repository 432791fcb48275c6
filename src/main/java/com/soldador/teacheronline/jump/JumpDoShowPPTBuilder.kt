package com.soldador.teacheronline.jump

/**
 * What TeacherOnLineOptions needs to open PPT预习页 (DoShowPPT); each setter returns this builder, so calls chain.
 */
class JumpDoShowPPTBuilder(val options: DoShowPPT = DoShowPPT()) {

    fun setUrl(url: String?) = apply {
        options.url = url
    }

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }

    fun setGold(gold: Int?) = apply {
        options.gold = gold
    }
}

class DoShowPPT {
    var url: String? = null
    var classId: String? = null
    var lessonId: String? = null
    var gold: Int? = null
}
