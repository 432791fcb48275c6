/*
 * A Serializable holder of three Strings, Semester, ClassYear and Grade, with plain accessors and
 * a toString.
 */
package com.soldador.study.entity;

import java.io.Serializable;

/**
 * All three fields are Strings, so year and grade values are neither checked nor parsed here.
 */
public class RecommendArgs implements Serializable {
    private String Semester;
    private String ClassYear;
    private String Grade;

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getClassYear() {
        return ClassYear;
    }

    public void setClassYear(String classYear) {
        ClassYear = classYear;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    @Override
    public String toString() {
        // Prints under the label Recommend rather than the class name; a fresh instance gives
        // Recommend{Semester='null', ClassYear='null', Grade='null'}.
        return "Recommend{" +
                "Semester='" + Semester + '\'' +
                ", ClassYear='" + ClassYear + '\'' +
                ", Grade='" + Grade + '\'' +
                '}';
    }
}
