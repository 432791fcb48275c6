/*
 * Collects a video's url, title, class, lesson and play type, all as nullable strings, into a
 * DoClassVideo; each setter writes one field of options, which is the object given to the
 * constructor or a new one.
 */
package com.soldador.homework.jump

/**
 * What HomeworkOptions needs to open 课堂视频 (DoClassVideo); each setter returns this builder, so calls chain.
 */
class JumpDoClassVideoBuilder(val options: DoClassVideo = DoClassVideo()) {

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

class DoClassVideo {
    var url: String? = null
    var title: String? = null
    var classId: String? = null
    var lessonId: String? = null
    var playType: String? = null
}
