package com.soldador.teacheronline.jump

/**
 * What TeacherOnLineOptions needs to open 回放 (DoPlayBack); each setter returns this builder, so calls chain.
 */
class JumpDoPlayBackBuilder(val options: DoPlayBack = DoPlayBack()) {

    fun setUrl(url: String?) = apply {
        options.url = url
    }

    fun setTitle(title: String?) = apply {
        options.title = title
    }

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }

    fun setPlayType(playType: String?) = apply {
        options.playType = playType
    }
}

class DoPlayBack {
    var url: String? = null
    var title: String? = null
    var classId: String? = null
    var lessonId: String? = null
    var playType: String? = null
}
