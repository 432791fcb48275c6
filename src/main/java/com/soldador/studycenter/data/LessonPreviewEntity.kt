package com.soldador.studycenter.data

/** The ids the pre-class preview routes take. */
class LessonPreviewEntity {
    var courseId: String = ""
    var classId: String = ""
    var diyLessonId: String = ""
}
