/*
 * Holds one row of a class timetable as plain mutable fields, each with a getter and setter, plus
 * a toString that prints all of them. Nothing here validates or derives values: each setter stores
 * its argument as given and each getter returns it unchanged. ItemType starts at 1, so a new
 * instance counts as a course row until code sets it to 2 or 3 for a grade or semester row. The
 * class implements Serializable, so its fields take part in Java serialization.
 */
package com.soldador.study.entity;

import java.io.Serializable;

/**
 * 课表实体
 */

public class ClassScheduleEntity implements Serializable {
    private String AreaName;
    private String CardCode;
    /**
     * 班级编号
     */
    private String ClassCode;
    private String ClassName;
    private String ClassRoom;
    private String ClassTime;
    /**
     * LessonNo is an int here, so it reads 0 until set; the lesson number in CourseDetailsEntity
     * is a String, so moving a value between the two needs a conversion.
     */
    private int LessonNo;
    private String LessonName;
    /**
     * As an int it defaults to 0, which matches neither documented value, so 0 can only mean the
     * semester was never set.
     */
    private int Semester;//1上学期  2:下学期
    private int TeachingType;
    private String TeacherCode;
    private String TeacherName;
    private String TeacherHeadPic;
    /**
     * Role is a String although its comment lists the numbers 1 and 2, so comparisons must use the
     * text "1" or "2" with equals, not int values.
     */
    private String Role;//1.辅导老师，2.学管老师

    /**
     * 条目类型
     * ItemType==1 课程
     * ItemType==2 年级
     * ItemType==3 学期
     */
    private int ItemType = 1;

    /**
     * 课程平台类型
     * [CoolClass]酷课平台
     */
    private String CoursePlatformType;
    /**
     * 直播id
     */
    private String LiveId;
    /**
     * 课程类型
     * Normal 常规
     * OneOnOne 1对1
     */
    private String CourseTypeFlag;
    /**
     * 三方课程id
     */
    private String LectureId;
    /**
     * 三方包id
     */
    private String LecturePackageId;
    /**
     * 课程类型（1：常规录播课，2：精品课录播）
     */
    private String LectureType;


    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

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

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassRoom() {
        return ClassRoom;
    }

    public void setClassRoom(String classRoom) {
        ClassRoom = classRoom;
    }

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String classTime) {
        ClassTime = classTime;
    }

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int lessonNo) {
        LessonNo = lessonNo;
    }

    public int getSemester() {
        return Semester;
    }

    /**
     * Stores any int; no check limits it to the documented 1 or 2.
     */
    public void setSemester(int semester) {
        Semester = semester;
    }

    public int getTeachingType() {
        return TeachingType;
    }

    public void setTeachingType(int teachingType) {
        TeachingType = teachingType;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String lessonName) {
        LessonName = lessonName;
    }

    public String getTeacherCode() {
        return TeacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        TeacherCode = teacherCode;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherHeadPic() {
        return TeacherHeadPic;
    }

    public void setTeacherHeadPic(String teacherHeadPic) {
        TeacherHeadPic = teacherHeadPic;
    }

    /**
     * Returns null when no role has been set.
     */
    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    /**
     * Returns 1 for any instance whose setter was never called, because of the field's
     * initializer.
     */
    public int getItemType() {
        return ItemType;
    }

    /**
     * Accepts any int; values other than the documented 1, 2 and 3 are stored unchanged.
     */
    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    /**
     * Compared as text; the field comment names CoolClass as one value, and null means it was
     * never set.
     */
    public String getCoursePlatformType() {
        return CoursePlatformType;
    }

    public void setCoursePlatformType(String coursePlatformType) {
        CoursePlatformType = coursePlatformType;
    }

    public String getLiveId() {
        return LiveId;
    }

    public void setLiveId(String liveId) {
        LiveId = liveId;
    }

    public String getCourseTypeFlag() {
        return CourseTypeFlag;
    }

    public void setCourseTypeFlag(String courseTypeFlag) {
        CourseTypeFlag = courseTypeFlag;
    }

    public String getLectureId() {
        return LectureId;
    }

    public void setLectureId(String lectureId) {
        LectureId = lectureId;
    }

    public String getLecturePackageId() {
        return LecturePackageId;
    }

    public void setLecturePackageId(String lecturePackageId) {
        LecturePackageId = lecturePackageId;
    }

    public String getLectureType() {
        return LectureType;
    }

    public void setLectureType(String lectureType) {
        LectureType = lectureType;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null String field prints as the word null inside
        // its quotes, for example AreaName='null', while int fields print as bare numbers.
        return "ClassScheduleEntity{" +
                "AreaName='" + AreaName + '\'' +
                ", CardCode='" + CardCode + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", ClassRoom='" + ClassRoom + '\'' +
                ", ClassTime='" + ClassTime + '\'' +
                ", LessonNo=" + LessonNo +
                ", LessonName='" + LessonName + '\'' +
                ", Semester=" + Semester +
                ", TeachingType=" + TeachingType +
                ", TeacherCode='" + TeacherCode + '\'' +
                ", TeacherName='" + TeacherName + '\'' +
                ", TeacherHeadPic='" + TeacherHeadPic + '\'' +
                ", Role='" + Role + '\'' +
                ", ItemType=" + ItemType +
                ", CoursePlatformType='" + CoursePlatformType + '\'' +
                ", LiveId='" + LiveId + '\'' +
                ", CourseTypeFlag='" + CourseTypeFlag + '\'' +
                ", LectureId='" + LectureId + '\'' +
                ", LecturePackageId='" + LecturePackageId + '\'' +
                ", LectureType='" + LectureType + '\'' +
                '}';
    }
}
