package com.soldador.preclass.jump

/**
 * What PreExerciseOptions needs to open 课前预习视频 (DoPreVideo); each setter returns this builder, so calls chain.
 */
class JumpDoPreVideoBuilder(val options: DoPreVideo = DoPreVideo()) {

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

class DoPreVideo {
    var url: String? = null
    var title: String? = null
    var classId: String? = null
    var lessonId: String? = null
    var playType: String? = null
}
