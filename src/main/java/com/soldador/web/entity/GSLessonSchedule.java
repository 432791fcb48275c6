/*
 * Plain record of one scheduled lesson: card and class codes, lesson number, semester, name,
 * teaching mode, campus, time and room, all held as strings. Unlike the other entities it does not
 * implement Serializable, so it cannot be passed where Java serialization is required.
 */
package com.soldador.web.entity;

public class GSLessonSchedule {

    private String CardCode;//卡片code
    private String ClassCode;//班型code
    /**
     * LessonNo is a String, so sorting on it is lexicographic: "10" comes before "2" unless it is
     * parsed to a number first.
     */
    private String LessonNo;//第几讲
    private String Semester;//学期
    private String ClassName;//课程名称
    private String WayOfTeaching;//授课方式
    private String AreaName;//校区
    /**
     * ClassTime is free text with no parsing, so this object does no date checks or ordering.
     */
    private String ClassTime;//上课时间
    private String ClassRoom;//教室

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String lessonNo) {
        LessonNo = lessonNo;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(String wayOfTeaching) {
        WayOfTeaching = wayOfTeaching;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String classTime) {
        ClassTime = classTime;
    }

    public String getClassRoom() {
        return ClassRoom;
    }

    public void setClassRoom(String classRoom) {
        ClassRoom = classRoom;
    }
}
