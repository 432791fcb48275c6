package com.soldador.preclass.jump

/**
 * What PreExerciseOptions needs to open H5课前练习 (DoPreExercise); each setter returns this builder, so calls chain.
 */
class JumpDoPreExerciseBuilder(val options: DoPreExercise = DoPreExercise()) {

    fun setUrl(url: String?) = apply {
        options.url = url
    }

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }
}

class DoPreExercise {
    var url: String? = null
    var classId: String? = null
    var lessonId: String? = null
}
