package com.soldador.specialcourse.event

/**
 * EventBean codes the special-course pages post.
 */
object SpecialCourseEventType {
    //任务完成 (the same code the other task pages post)
    const val TASK_COMPLETE = 359
}
