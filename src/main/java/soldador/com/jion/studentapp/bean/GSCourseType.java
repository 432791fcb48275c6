/*
 * Holds one course type as a plain data bean. Each field is private and has a getter and setter
 * pair, with no validation and no derived state, so a caller reads back exactly what it set.
 * Numeric-looking values such as lesson counts, fee, year and begin and end dates are kept as
 * strings, so any arithmetic or date handling must parse them first. It implements Serializable,
 * so instances can go wherever a serialized object is required.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class GSCourseType implements Serializable {

    private String Code;
    private String Name;
    private String Description;
    private String LessonNum;
    private String Subject;
    /**
     * UI selection state rather than course data; it starts false on every new instance and
     * changes only through setSelected.
     */
    private boolean isSelected = false;
    private String WayOfTeaching;
    private String Semester;
    private String Year;
    private String EndOn;
    private String BeginOn;
    /**
     * Stored as text, not a number, so comparing two fees as strings orders them by character,
     * which puts "9" after "10".
     */
    private String MinimumFee;
    private String MinimumLessonNum;
    /**
     * The setter stores the given list reference itself and the getter returns it, so changes made
     * through either side show up in this object; it is null until set.
     */
    private List<String> TeacherAvatars;
    private String TeachingFeatures;
    private String Grade;
    private String LongTermType;

    public String getLongTermType() {
        return LongTermType;
    }

    public void setLongTermType(String longTermType) {
        LongTermType = longTermType;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getTeachingFeatures() {
        return TeachingFeatures;
    }

    public void setTeachingFeatures(String teachingFeatures) {
        TeachingFeatures = teachingFeatures;
    }

    public List<String> getTeacherAvatars() {
        return TeacherAvatars;
    }

    public void setTeacherAvatars(List<String> teacherAvatars) {
        TeacherAvatars = teacherAvatars;
    }

    public String getMinimumLessonNum() {
        return MinimumLessonNum;
    }

    public void setMinimumLessonNum(String minimumLessonNum) {
        MinimumLessonNum = minimumLessonNum;
    }

    public String getMinimumFee() {
        return MinimumFee;
    }

    public void setMinimumFee(String minimumFee) {
        MinimumFee = minimumFee;
    }

    public String getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(String beginOn) {
        BeginOn = beginOn;
    }

    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String endOn) {
        EndOn = endOn;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(String wayOfTeaching) {
        WayOfTeaching = wayOfTeaching;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(String lessonNum) {
        LessonNum = lessonNum;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    /**
     * The boolean accessors are isSelected and setSelected, so JavaBeans-style tools that read
     * accessors see a property named "selected".
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
