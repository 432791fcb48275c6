/*
 * Describes one course type as a mutable bean of text fields: code, name, description, subject,
 * lesson count, begin and end, year, semester, teaching way, minimum lesson count and fee,
 * teaching features, grade and long-term type, plus a list of teacher avatar strings. Beside these
 * stored values it keeps a selection flag that starts false and changes only through setSelected.
 * GSCourseTypeListPar holds these objects in its Items list.
 */
package com.soldador.study.entity;

import java.io.Serializable;
import java.util.List;

public class GSCourseType implements Serializable {

    private String Code;
    private String Name;
    private String Description;
    /**
     * Counts, fees and dates are all kept as String, so callers must parse them and handle null or
     * non-numeric text themselves.
     */
    private String LessonNum;
    private String Subject;

    /**
     * BeginOn and EndOn are plain strings; no ordering between them is checked.
     */
    private String BeginOn;
    private String EndOn;

    private String Year;
    private String Semester;
    private String WayOfTeaching;

    private String MinimumLessonNum;
    private String MinimumFee;

    /**
     * The getter returns the stored list itself, not a copy, so changes made through it show up in
     * this object.
     */
    private List<String> TeacherAvatars;
    private String TeachingFeatures;

    private String Grade;
    private String LongTermType;

    public String getLongTermType() {
        return LongTermType;
    }

    public void setLongTermType(String value) {
        this.LongTermType = value;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String value) {
        this.Grade = value;
    }

    public String getTeachingFeatures() {
        return TeachingFeatures;
    }

    public void setTeachingFeatures(String value) {
        this.TeachingFeatures = value;
    }

    public List<String> getTeacherAvatars() {
        return TeacherAvatars;
    }

    public void setTeacherAvatars(List<String> value) {
        this.TeacherAvatars = value;
    }

    public String getMinimumLessonNum() {
        return MinimumLessonNum;
    }

    public void setMinimumLessonNum(String value) {
        this.MinimumLessonNum = value;
    }

    public String getMinimumFee() {
        return MinimumFee;
    }

    public void setMinimumFee(String value) {
        this.MinimumFee = value;
    }

    public String getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(String value) {
        this.BeginOn = value;
    }

    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String value) {
        this.EndOn = value;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String value) {
        this.Year = value;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String value) {
        this.Semester = value;
    }

    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(String value) {
        this.WayOfTeaching = value;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String value) {
        this.Code = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public String getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(String value) {
        this.LessonNum = value;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String value) {
        this.Subject = value;
    }

    /**
     * The accessors are isSelected and setSelected, which by bean naming expose this flag as a
     * property called selected.
     */
    private boolean isSelected=false;
    //是否选中状态
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
