/*
 * Gathers student, class and lesson values into the options object through chained setters: each
 * setter writes one field and returns this builder through apply, and PreviewClassOptions.start
 * later reads the filled fields.
 */
package com.soldador.jion.preclass.jump

/**
 * The options object is public and changed in place, so a caller-supplied instance is filled
 * directly.
 */
class JumpDoPreviewClassBuilder(val options: DoPreviewClass = DoPreviewClass()) {

    fun setStudentCode(studentCode: String?) = apply {
        options.studentCode = studentCode
    }


    fun setClassCode(classCode: String?) = apply {
        options.classCode = classCode
    }


    fun setLessonId(lessonId: Int?) = apply {
        options.lessonId = lessonId
    }


    fun setLessonNo(lessonNo: Int?) = apply {
        options.lessonNo = lessonNo
    }


    fun setLessonName(lessonName: String?) = apply {
        options.lessonName = lessonName
    }

    fun setTaskDetails(taskDetails: String?) = apply {
        options.taskDetails = taskDetails
    }
}
