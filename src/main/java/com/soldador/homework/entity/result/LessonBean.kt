package com.soldador.homework.entity.result

/**
 * The lesson a homework belongs to.
 */
class LessonBean {
    var num: String? = null
    var lessonname: String? = null
}
