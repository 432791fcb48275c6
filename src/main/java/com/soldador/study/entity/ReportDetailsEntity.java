/*
 * Mutable holder for a student's report details: identity and head image, class code and name,
 * three counts, and two nested objects for recommendation parameters and a recommended course
 * list. Accessors only copy values in and out; nothing is computed or validated here. It
 * implements Serializable, so Java serialization of an instance also needs RecommendArgs and
 * GSCourseTypeListPar to be serializable whenever those fields are non-null.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class ReportDetailsEntity implements Serializable {
    private String StuCode;
    private String StuName;
    private String HeadImg;
    private String ClassCode;
    private String ClassName;
    /**
     * PeopleNum, LessonNum and TotalDuration are plain ints that default to 0, so an unset count
     * cannot be told apart from a real zero.
     */
    private int PeopleNum;
    private int LessonNum;
    private int TotalDuration;
    /**
     * Both nested objects start null and are returned as the same references that were set, so
     * changes made to them through the getters affect this report.
     */
    private RecommendArgs RecommendPara;
    private GSCourseTypeListPar RecommendCourseList;

    public String getStuCode() {
        return StuCode;
    }

    public void setStuCode(String stuCode) {
        StuCode = stuCode;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getPeopleNum() {
        return PeopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        PeopleNum = peopleNum;
    }

    public int getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(int lessonNum) {
        LessonNum = lessonNum;
    }

    public int getTotalDuration() {
        return TotalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        TotalDuration = totalDuration;
    }

    public RecommendArgs getRecommendPara() {
        return RecommendPara;
    }

    public void setRecommendPara(RecommendArgs recommendPara) {
        RecommendPara = recommendPara;
    }

    public GSCourseTypeListPar getRecommendCourseList() {
        return RecommendCourseList;
    }

    public void setRecommendCourseList(GSCourseTypeListPar recommendCourseList) {
        RecommendCourseList = recommendCourseList;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, or as null when unset.
        return "ReportDetailsEntity{" +
                "StuCode='" + StuCode + '\'' +
                ", StuName='" + StuName + '\'' +
                ", HeadImg='" + HeadImg + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", PeopleNum=" + PeopleNum +
                ", LessonNum=" + LessonNum +
                ", TotalDuration=" + TotalDuration +
                ", RecommendPara=" + RecommendPara +
                ", RecommendCourseList=" + RecommendCourseList +
                '}';
    }
}
