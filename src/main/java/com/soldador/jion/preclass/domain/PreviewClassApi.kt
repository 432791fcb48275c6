/*
 * Relative endpoint paths held as compile-time constants, so Retrofit annotations on
 * PreviewApiService can use them.
 */
package com.soldador.jion.preclass.domain

object PreviewClassApi {

    const val saveFreeLesson = "student/api/V2/StudentClass/SaveFreeLessonStatistical"

    /**
     * 任务状态
     */
    const val submitTaskDetail="student/api/V2/StudentTasks/AddStudentTaskDeatil"

    /**
     * 多任务状态
     */
    const val submitMultiTasksDetial="student/api/V2/StudentTasks/AddStudentTasksDeatil"
}
