/*
 * Carries one lesson's details within a course as mutable fields with getters and setters:
 * teacher, times, class-transfer state, attendance status and diagnostic-lesson status. Nothing is
 * computed; each accessor passes its value straight through, and the numeric status codes
 * documented on the fields are not checked. IsDianJingKe carries a fastjson @JSONField annotation
 * that fixes its JSON key to that exact spelling.
 */
package com.soldador.study.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Does not implement Serializable, unlike ClassScheduleEntity and CourseEntity, so an instance
 * cannot go through Java serialization as it stands.
 */
public  class CourseDetailsEntity {
    /**
     * 辅导老师名称
     */
    private String TeacherName;
    /**
     * Lesson number as a String, unlike the int LessonNo of ClassScheduleEntity; parse it before
     * any arithmetic or numeric comparison.
     */
    private String LessonNo;
    private String LessonName;
    private String LessonPrintTime;
    private String SectBegin;
    private String SectEnd;
    /**
     * 转移到班级编号
     */
    private String ToClassCode;
    private String ToLessonNo;
    /**
     * The getter for this flag is isChangedClass and the setter is setIsChangedClass, so the two
     * accessor names differ by the Is prefix; keep both spellings in mind when renaming.
     */
    private boolean IsChangedClass;
    private String LessonStatusName; //课次转移状态：转入，转出
    private int TeachingType;//1.面授 2.直播
    /**
     * 课程状态1.已假2.已释3.已补4.已补假5.已调课，6.已取消，7.未上报，8.未上课，9.已上报，10.重点班旷课，11.正常上课
     */
    private int LessonStatusCode;
    /**
     * 诊断课状态
     * 1:待约课；2：已约课；3：本周已测；4：待购买；5：已考勤；6：未测；7：可预约；8：待考勤；9：本周未测
     */
    private int OnlineLessonStatus;

    /**
     * 是否已购买，达到诊断课上课要求
     */
    private boolean HaveBuy;
    /**
     * CourseId and KnowledgeId are ints that read 0 until set.
     */
    private int CourseId;
    private int KnowledgeId;
    /**
     * 是否是重点班课次转移
     */
    @JSONField(name = "IsDianJingKe")
    private boolean IsDianJingKe;
    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String lessonNo) {
        LessonNo = lessonNo;
    }

    public String getLessonName() {
        return LessonName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public void setLessonName(String lessonName) {
        LessonName = lessonName;
    }

    public String getLessonPrintTime() {
        return LessonPrintTime;
    }

    public void setLessonPrintTime(String lessonPrintTime) {
        LessonPrintTime = lessonPrintTime;
    }

    public String getSectBegin() {
        return SectBegin;
    }

    public void setSectBegin(String sectBegin) {
        SectBegin = sectBegin;
    }

    public String getSectEnd() {
        return SectEnd;
    }

    public void setSectEnd(String sectEnd) {
        SectEnd = sectEnd;
    }

    public String getToClassCode() {
        return ToClassCode;
    }

    public void setToClassCode(String toClassCode) {
        ToClassCode = toClassCode;
    }

    public String getToLessonNo() {
        return ToLessonNo;
    }

    public void setToLessonNo(String toLessonNo) {
        ToLessonNo = toLessonNo;
    }

    public boolean isChangedClass() {
        return IsChangedClass;
    }

    public void setIsChangedClass(boolean changedClass) {
        IsChangedClass = changedClass;
    }

    public String getLessonStatusName() {
        return LessonStatusName;
    }

    public void setLessonStatusName(String lessonStatusName) {
        LessonStatusName = lessonStatusName;
    }

    /**
     * Returns 0 until set, which lies outside the documented range of 1 to 11, so an unfilled
     * status can be told apart from a real one.
     */
    public int getLessonStatusCode() {
        return LessonStatusCode;
    }

    public void setLessonStatusCode(int lessonStatusCode) {
        LessonStatusCode = lessonStatusCode;
    }

    /**
     * Returns 0 before assignment, while the documented diagnostic statuses run from 1 to 9.
     */
    public int getOnlineLessonStatus() {
        return OnlineLessonStatus;
    }

    public void setOnlineLessonStatus(int onlineLessonStatus) {
        OnlineLessonStatus = onlineLessonStatus;
    }

    public int getTeachingType() {
        return TeachingType;
    }

    public void setTeachingType(int teachingType) {
        TeachingType = teachingType;
    }

    public boolean isHaveBuy() {
        return HaveBuy;
    }

    public void setHaveBuy(boolean haveBuy) {
        HaveBuy = haveBuy;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getKnowledgeId() {
        return KnowledgeId;
    }

    public void setKnowledgeId(int knowledgeId) {
        KnowledgeId = knowledgeId;
    }

    public boolean isDianJingKe() {
        return IsDianJingKe;
    }

    public void setIsDianJingKe(boolean dianJingKe) {
        IsDianJingKe = dianJingKe;
    }

    @Override
    public String toString() {
        // Lists the lesson, transfer and status fields; TeacherName, CourseId, KnowledgeId and
        // IsDianJingKe are not part of the text.
        return "CourseDetailsEntity{" +
                "LessonNo='" + LessonNo + '\'' +
                ", LessonName='" + LessonName + '\'' +
                ", LessonPrintTime='" + LessonPrintTime + '\'' +
                ", SectBegin='" + SectBegin + '\'' +
                ", SectEnd='" + SectEnd + '\'' +
                ", ToClassCode='" + ToClassCode + '\'' +
                ", ToLessonNo='" + ToLessonNo + '\'' +
                ", IsChangedClass=" + IsChangedClass +
                ", LessonStatusName='" + LessonStatusName + '\'' +
                ", TeachingType=" + TeachingType +
                ", LessonStatusCode=" + LessonStatusCode +
                ", OnlineLessonStatus=" + OnlineLessonStatus +
                ", HaveBuy=" + HaveBuy +
                '}';
    }
}
