/*
 * Plain holder: paramEntity stays null until set, and DataParam's fields start as empty strings,
 * the grade and subject ones nullable.
 */
package com.soldador.studycenter.data

/** The lesson evaluation (gradeTest.html) parameters. */
class EvaluationEntity {
    var paramEntity: DataParam? = null

    class DataParam {
        var courseId: String = ""
        var axgStudentId: String = ""
        var diyLessonId: String = ""
        var gradeId: String? = ""
        var gradeName: String? = ""
        var subjectId: String? = ""
        var subjectName: String? = ""
    }
}
