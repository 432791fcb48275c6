/*
 * Groups an icon string and a name with a list of GSCourseSystemProjects, storing and returning
 * each as given. Writing it with Java serialization needs GSCourseSystemProjects to be
 * serializable too, because the list holds them in a non-transient field.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class GSXueBuKes implements Serializable{
    private String Icon;
    private String XueBuKeName;
    private List<GSCourseSystemProjects> CourseSystemProjects;

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getXueBuKeName() {
        return XueBuKeName;
    }

    public void setXueBuKeName(String xueBuKeName) {
        XueBuKeName = xueBuKeName;
    }

    public List<GSCourseSystemProjects> getCourseSystemProjects() {
        return CourseSystemProjects;
    }

    public void setCourseSystemProjects(List<GSCourseSystemProjects> courseSystemProjects) {
        CourseSystemProjects = courseSystemProjects;
    }
}
