/*
 * Wraps a GSCourseListPar page of courses together with an area, a teacher, a count held as text
 * and a list of hit-field names.
 */
package soldador.com.jion.studentapp.bean;

import java.util.ArrayList;

/**
 * Unlike GSCourse, this class does not implement Serializable.
 */
public class GSCourseListGran {
    private GSCourseListPar Items;
    private GSAreas2 Area;
    /**
     * Held as a String, not a number, so callers parse it themselves and must handle null.
     */
    private String ClassNumInOtherArea;
    private TeacherEntity Teacher;
    private ArrayList<String> HitFields;

    public ArrayList<String> getHitFields() {
        return HitFields;
    }

    public void setHitFields(ArrayList<String> hitFields) {
        HitFields = hitFields;
    }

    public TeacherEntity getTeacher() {
        return Teacher;
    }

    public void setTeacher(TeacherEntity teacher) {
        Teacher = teacher;
    }

    public GSAreas2 getArea() {
        return Area;
    }

    public void setArea(GSAreas2 area) {
        Area = area;
    }

    public String getClassNumInOtherArea() {
        return ClassNumInOtherArea;
    }

    public void setClassNumInOtherArea(String classNumInOtherArea) {
        ClassNumInOtherArea = classNumInOtherArea;
    }

    /**
     * Items is a single GSCourseListPar page object, not a list. The courses themselves sit in
     * that object's own Items list.
     */
    public GSCourseListPar getItems() {
        return Items;
    }

    public void setItems(GSCourseListPar items) {
        Items = items;
    }
}
