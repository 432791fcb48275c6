/*
 * Three callbacks that each pass a CourseInfo to the host for handling.
 */
package soldador.com.jion.inter;

import soldador.com.jion.studentapp.bean.CourseInfo;

public interface CourseListListener {
    void changeCourse(CourseInfo data);
    void checkRefund(CourseInfo data);
    void assessCourse(CourseInfo data);
}
