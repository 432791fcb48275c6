/*
 * Mutable holder for one recommended course: its date span, grade, year, semester, subject, name,
 * minimum fee and lesson count, plus a list of teacher avatar strings. Every field is set and read
 * only through plain accessors with no checks, so values arrive exactly as the caller or a mapper
 * supplied them.
 */
package com.soldador.study.entity;

import java.util.Date;
import java.util.List;

public class RecommendCourseEntity {

    /**
     * BeginOn and EndOn are java.util.Date objects kept by reference. The class does not check
     * their order, so nothing here keeps EndOn after BeginOn.
     */
    private Date BeginOn;
    private Date EndOn;
    private int Grade;
    private double MinimumFee;
    /**
     * Held as a double although it counts lessons, so a value such as 12 prints as 12.0 in
     * toString.
     */
    private double MinimumLessonNum;
    private String Name;
    private String Semester;
    private String Subject;
    private int Year;
    /**
     * The list is kept as passed in, so any later change the caller makes to it shows through the
     * getter.
     */
    private List<String> TeacherAvatars;

    public Date getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(Date BeginOn) {
        this.BeginOn = BeginOn;
    }

    public Date getEndOn() {
        return EndOn;
    }

    public void setEndOn(Date EndOn) {
        this.EndOn = EndOn;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int Grade) {
        this.Grade = Grade;
    }

    public double getMinimumFee() {
        return MinimumFee;
    }

    public void setMinimumFee(double MinimumFee) {
        this.MinimumFee = MinimumFee;
    }

    public double getMinimumLessonNum() {
        return MinimumLessonNum;
    }

    public void setMinimumLessonNum(double MinimumLessonNum) {
        this.MinimumLessonNum = MinimumLessonNum;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String Semester) {
        this.Semester = Semester;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int Year) {
        this.Year = Year;
    }

    public List<String> getTeacherAvatars() {
        return TeacherAvatars;
    }

    public void setTeacherAvatars(List<String> TeacherAvatars) {
        this.TeacherAvatars = TeacherAvatars;
    }

    @Override
    public String toString() {
        return "RecommendCourseEntity{" +
                "BeginOn=" + BeginOn +
                ", EndOn=" + EndOn +
                ", Grade=" + Grade +
                ", MinimumFee=" + MinimumFee +
                ", MinimumLessonNum=" + MinimumLessonNum +
                ", Name='" + Name + '\'' +
                ", Semester='" + Semester + '\'' +
                ", Subject='" + Subject + '\'' +
                ", Year=" + Year +
                ", TeacherAvatars=" + TeacherAvatars +
                '}';
    }
}
