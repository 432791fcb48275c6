package com.soldador.studycenter.data

/** A push message's lesson: its course (type flag, subjects, grades) and the lesson itself. */
class SingleDetailEntity {
    var courseId: String? = null
    var courseTypeFlag: Int? = null
    var courseSubjects: List<LessonData.CourseSubjectsBean>? = null
    var courseGrades: List<LessonData.GradeBean>? = null
    var currentLesson: LessonData.ListBean? = null
}
