/*
 * Adapts the activity's displayCourse into a plain function, so any loaded GSCourse is shown
 * through it.
 */
package soldador.com.jion.studentapp.course

import soldador.com.jion.studentapp.bean.GSCourse

class DisplayCourseCallback(private val activity: CourseDetailActivity) : Function1<GSCourse,Unit>{
    override fun invoke(course: GSCourse) {
        activity.displayCourse(course)
    }
}
