/*
 * Mutable holder for one lesson scheduled for today: its number and name, class code, begin, end
 * and current date-time strings, start status, teaching type, a countdown value, live and lecture
 * ids, lecture package id and type, and a live channel code. Values are stored exactly as set, and
 * none of the date strings is parsed or compared here. TodayLessonStatusEntity holds a list of
 * these.
 */
package com.soldador.study.entity;

public class TodayLessonEntity {

    private int LessonNo;
    private String LessonName;
    private String ClassCode;
    /**
     * The three date-time fields are Strings, so their format is whatever the source sends; any
     * code that compares them must parse them first.
     */
    private String LessonBeginDate;
    private String LessonEndDate;
    private String NowDateTime;
    /**
     * LessonStartStatus, TeachingType and TimeDown are ints with no range checks, and each
     * defaults to 0 when unset.
     */
    private int LessonStartStatus;
    private int TeachingType;
    private int TimeDown;
    private String LiveId;
    /**
     * CourseTypeFlag, LectureId, LecturePackageId and LectureType are all Strings, so
     * numeric-looking codes such as LectureType compare as text, for example "3" rather than 3.
     */
    private String CourseTypeFlag;
    private String LectureId;
    private String LecturePackageId;//课程的上一级id（单科课程，课程包课程，IntelligentSM的lectureid）
    private String LectureType;//课程类型（录播课程类型(3单课，2套餐课，0智能课报）  直播课程类型（1 单科课程，2 套餐课）
    /**
     * Defaults to 0 when unset, and 0 is also one of the channel codes listed in the comment, so a
     * missing value reads as that channel.
     */
    private int LiveChannel;//直播目标源 -1：ucloud，0：zego，1：baidu

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int LessonNo) {
        this.LessonNo = LessonNo;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String LessonName) {
        this.LessonName = LessonName;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public String getLessonBeginDate() {
        return LessonBeginDate;
    }

    public void setLessonBeginDate(String LessonBeginDate) {
        this.LessonBeginDate = LessonBeginDate;
    }

    public String getLessonEndDate() {
        return LessonEndDate;
    }

    public void setLessonEndDate(String LessonEndDate) {
        this.LessonEndDate = LessonEndDate;
    }

    public String getNowDateTime() {
        return NowDateTime;
    }

    public void setNowDateTime(String NowDateTime) {
        this.NowDateTime = NowDateTime;
    }

    public int getTeachingType() {
        return TeachingType;
    }

    public void setTeachingType(int teachingType) {
        TeachingType = teachingType;
    }

    public int getLessonStartStatus() {
        return LessonStartStatus;
    }

    public void setLessonStartStatus(int LessonStartStatus) {
        this.LessonStartStatus = LessonStartStatus;
    }

    public int getTimeDown() {
        return TimeDown;
    }

    public void setTimeDown(int timeDown) {
        TimeDown = timeDown;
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

    /**
     * The parameter is named courseType but it sets CourseTypeFlag.
     */
    public void setCourseTypeFlag(String courseType) {
        this.CourseTypeFlag = courseType;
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

    public int getLiveChannel() {
        return LiveChannel;
    }

    public void setLiveChannel(int liveChannel) {
        LiveChannel = liveChannel;
    }

    @Override
    public String toString() {
        // Unlike the other String fields, the three date-time fields print without surrounding
        // quotes, and LiveChannel prints before LiveId rather than in declaration order.
        return "TodayLessonEntity{" +
                "LessonNo=" + LessonNo +
                ", LessonName='" + LessonName + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", LessonBeginDate=" + LessonBeginDate +
                ", LessonEndDate=" + LessonEndDate +
                ", NowDateTime=" + NowDateTime +
                ", LessonStartStatus=" + LessonStartStatus +
                ", TeachingType=" + TeachingType +
                ", TimeDown=" + TimeDown +
                ", LiveChannel=" + LiveChannel +
                ", LiveId='" + LiveId + '\'' +
                ", CourseTypeFlag='" + CourseTypeFlag + '\'' +
                ", LectureId='" + LectureId + '\'' +
                ", LecturePackageId='" + LecturePackageId + '\'' +
                ", LectureType='" + LectureType + '\'' +
                '}';
    }
}
