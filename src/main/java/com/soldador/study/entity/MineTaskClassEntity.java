/*
 * A Serializable holder for the strings ClassCode, ClassTypeName, XueKe, Semester, TeachingType
 * and StudentClassStatus, plus a boolean IsChecked that callers can toggle. The accessors read and
 * write the fields directly, and toString prints every field.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class MineTaskClassEntity implements Serializable {
    private String ClassCode;
    private String ClassTypeName;
    private String XueKe;
    private String Semester;
    private String TeachingType;
    /**
     * Free text; this class enforces no set of allowed values.
     */
    private String StudentClassStatus;
    /**
     * Defaults to false. It is read with isChecked and written with setIsChecked, whose names
     * follow different patterns, so search for both when renaming.
     */
    private boolean IsChecked;

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getClassTypeName() {
        return ClassTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        ClassTypeName = classTypeName;
    }

    public String getXueKe() {
        return XueKe;
    }

    public void setXueKe(String xueKe) {
        XueKe = xueKe;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getTeachingType() {
        return TeachingType;
    }

    public void setTeachingType(String teachingType) {
        TeachingType = teachingType;
    }

    public String getStudentClassStatus() {
        return StudentClassStatus;
    }

    public void setStudentClassStatus(String studentClassStatus) {
        StudentClassStatus = studentClassStatus;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        IsChecked = isChecked;
    }

    @Override
    public String toString() {
        // IsChecked prints bare and every other field prints inside single quotes, so an unset
        // instance shows ClassCode='null' and IsChecked=false.
        return "MineTaskClassEntity{" +
                "ClassCode='" + ClassCode + '\'' +
                ", ClassTypeName='" + ClassTypeName + '\'' +
                ", XueKe='" + XueKe + '\'' +
                ", Semester='" + Semester + '\'' +
                ", TeachingType='" + TeachingType + '\'' +
                ", StudentClassStatus='" + StudentClassStatus + '\'' +
                ", IsChecked=" + IsChecked +
                '}';
    }
}
