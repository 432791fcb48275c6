/*
 * Collects the special-course page's parameters in a DoSpecialCourse; each setter writes straight
 * into the public options object.
 */
package com.soldador.specialcourse.jump

/**
 * What SpecialCourseOptions needs to open 专题课 (DoSpecialCourse); each setter returns this builder, so calls chain.
 */
class JumpDoSpecialCourseBuilder(val options: DoSpecialCourse = DoSpecialCourse()) {

    fun setStudentId(studentId: String?) = apply {
        options.studentId = studentId
    }

    fun setClassId(classId: String?) = apply {
        options.classId = classId
    }

    fun setLessonId(lessonId: String?) = apply {
        options.lessonId = lessonId
    }

    fun setActionType(actionType: String?) = apply {
        options.actionType = actionType
    }

    fun setUseNewVersion(useNewVersion: String?) = apply {
        options.useNewVersion = useNewVersion
    }
}

class DoSpecialCourse {
    var studentId: String? = null
    var classId: String? = null
    var lessonId: String? = null
    var actionType: String? = null
    var useNewVersion: String? = null
    /**
     * No builder setter writes this field, so it stays null unless it is set on options directly.
     */
    var newDiyFlag: String? = null
}
