/*
 * Holds the sets of choices offered for filtering courses: lists of FilterEntity, String,
 * GSSubjects2, GSTerm, GSRegionalism2 and TeacherEntity entries. It is a Serializable bean whose
 * getters return the stored ArrayList and whose setters keep the caller's reference, with no
 * copying or checks.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every list field is typed as the concrete ArrayList rather than List, so callers must pass an
 * ArrayList to the setters.
 */
public class GSCourseFilter implements Serializable {
    private ArrayList<FilterEntity>DifficultyList;
    private ArrayList<String>Grades;
    private ArrayList<FilterEntity>WayOfTeachings;
    private ArrayList<GSSubjects2>Subjects;
    private ArrayList<GSTerm>Periods;
    private ArrayList<FilterEntity>TimeFrames;
    private ArrayList<GSRegionalism2>Areas;
    private ArrayList<FilterEntity>Dates;
    /**
     * Any list that was never set stays null, and the getters return that null as is.
     */
    private ArrayList<TeacherEntity>Teachers;

    public ArrayList<FilterEntity> getDifficultyList() {
        return DifficultyList;
    }

    public void setDifficultyList(ArrayList<FilterEntity> difficultyList) {
        DifficultyList = difficultyList;
    }

    public ArrayList<String> getGrades() {
        return Grades;
    }

    public void setGrades(ArrayList<String> grades) {
        Grades = grades;
    }

    /**
     * Reads TermTypes, which is declared at the end of the class. Its position does not affect
     * access.
     */
    public ArrayList<FilterEntity> getTermTypes() {
        return TermTypes;
    }

    public void setTermTypes(ArrayList<FilterEntity> termTypes) {
        TermTypes = termTypes;
    }

    public ArrayList<FilterEntity> getWayOfTeachings() {
        return WayOfTeachings;
    }

    public void setWayOfTeachings(ArrayList<FilterEntity> wayOfTeachings) {
        WayOfTeachings = wayOfTeachings;
    }

    public ArrayList<GSSubjects2> getSubjects() {
        return Subjects;
    }

    public void setSubjects(ArrayList<GSSubjects2> subjects) {
        Subjects = subjects;
    }

    public ArrayList<GSTerm> getPeriods() {
        return Periods;
    }

    public void setPeriods(ArrayList<GSTerm> periods) {
        Periods = periods;
    }

    public ArrayList<GSRegionalism2> getAreas() {
        return Areas;
    }

    public void setAreas(ArrayList<GSRegionalism2> areas) {
        Areas = areas;
    }

    public ArrayList<FilterEntity> getDates() {
        return Dates;
    }

    public void setDates(ArrayList<FilterEntity> dates) {
        Dates = dates;
    }

    public ArrayList<FilterEntity> getTimeFrames() {
        return TimeFrames;
    }

    public void setTimeFrames(ArrayList<FilterEntity> timeFrames) {
        TimeFrames = timeFrames;
    }

    public ArrayList<TeacherEntity> getTeachers() {
        return Teachers;
    }

    public void setTeachers(ArrayList<TeacherEntity> teachers) {
        Teachers = teachers;
    }

    /**
     * Declared after the accessors that use it. Like the other lists, it starts null.
     */
    private ArrayList<FilterEntity>TermTypes;
}
