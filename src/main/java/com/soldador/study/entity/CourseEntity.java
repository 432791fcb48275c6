/*
 * Models one course or class card for course lists: class identity and timing, progress counts, a
 * teacher list, next-lesson data, third-party lecture ids, and QR-code and experience-lesson
 * state. Each field is private and reached through a plain getter and setter that store and return
 * values unchanged, with no checks on the documented codes. Only two fields have initializers:
 * ItemType starts at 0, the "view more" entry, and ClassStatusName starts as an empty string,
 * while every other String starts null and every int at 0. Two boolean flags carry fastjson
 * @JSONField names that fix their JSON keys, and toString prints every field.
 */
package com.soldador.study.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 课程实体
 */

public class CourseEntity implements Serializable {
    /**
     * ClassStatus : 上课状态,1:开课前，2：开课中，3：已结课，4：休学中，5：已休学
     * DateType : 显示日期还是星期几  1.日期 2.星期
     * NextLessonBeginTime, NextLessonEndTime : 课次时间
     * NextLessonTime : 离下次课时间
     */
    private String CardCode;
    private String ClassCode;
    private String ClassName;
    private int ClassYear;
    private String ClassTypeCode;
    private String ClassTypeName;
    private String ShortPrintTime;
    private String ClassPrintTime;
    /**
     * A single teacher name kept as text apart from the Teachers list; nothing here keeps the two
     * consistent.
     */
    private String ClassTeacherName;
    /**
     * LessonAllCount and LearnCount are stored separately, and nothing checks that LearnCount
     * stays at or below LessonAllCount, so a progress of 3 of 12 is exactly what was set.
     */
    private int LessonAllCount;
    private int LearnCount;
    /**
     * Null until setTeachers is called; an empty list and null are different states for any caller
     * that iterates it.
     */
    private List<TeacherEntity> Teachers;
    /**
     * Dates are kept as text, and any parsing of them happens outside this class.
     */
    private String BeginDate;
    private String EndDate;
    private boolean IsEnd;
    private int XueKe;
    /**
     * Unlike ClassScheduleEntity's Semester, no codes are documented for this field; it takes any
     * int and reads 0 until set.
     */
    private int Semester;
    private int WayOfTeaching;
    private boolean IsClassBegins;
    /**
     * Documented codes run from 1 to 5; an unset value reads 0.
     */
    private int ClassStatus;
    /**
     * Starts as an empty string rather than null, so it can be displayed or concatenated before it
     * is ever set.
     */
    private String ClassStatusName = "";
    private String NextLessonTime;
    private String NextLessonBeginTime;
    private String NextLessonEndTime;
    /**
     * Reads 0, which is neither documented mode, until it is set.
     */
    private int DateType;
    private String ClassRoom;
    private String AreaName;

    /**
     * ItemType=1  课程列表
     * ItemType=0  查看更多全部课程列表
     */
    private int ItemType = 0;

    /**
     * Id	:主键
     * Name	:班级类型
     * Des	:描述
     * BeginTime	:开始时间(文本类型，如:09:00)
     * EndTime	:结束时间(文本类型，如:11:00)
     * PrintTime	:显示时间(文本类型，如:09:00-11:0 如果是多天 09:00-11:00 ~ 09:00-12:01 )
     * CreateTime	:创建时间
     */
    private String Id;
    private String Name;
    private String Des;
    /**
     * BeginTime and EndTime are clock times as text, such as 09:00; comparing them as strings
     * orders them correctly only while both keep the zero-padded hh:mm form, so "09:00" sorts
     * before "11:00".
     */
    private String BeginTime;
    private String EndTime;
    private String PrintTime;
    /**
     * Kept as text, like every date and time field in this class.
     */
    private String CreateTime;
    /**
     * 是否完成免费课体验 -1初始化状态  0:不能点击  1:可点击  2:已记名  3:未开始  4:已结束
     */
    private int FreeClassStatus;

    /**
     * 课程平台类型
     * 常规课程老的班级架构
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
    /**
     * 微信小程序二维码：QRCodeUrl
     */
    private String QRCodeUrl;
    private String WeChatCode;
    /**
     * 是否需要显示临时班主任
     */
    @JSONField(name = "IsMonitorClass")
    private boolean IsMonitorClass;
    /**
     * 是否课程记名
     */
    @JSONField(name = "IsLessonBegin")
    private boolean IsLessonBegin;

    /**
     * 上课课次编号：NextLessonNo
     * 班级编号：NextClassCode
     */
    private String NextLessonNo;
    private String NextClassCode;

    /**
     * 最小有排课的未上的课次：StartLessonNo
     */
    private int StartLessonNo;
    /**
     * CardCode为空，不显示二维码
     * QRId不为空 显示二维码
     */
    private String QRId;
    /**
     * QRId and QRType are independent strings; nothing in this class ties one to the other.
     */
    private String QRType;
    /**
     * 当前体验课课次编号(当QRType为LegacyClassExperience时)：ExperienceLessonNo
     * 体验课状态(当QRType为LegacyClassExperience时)：ExperienceStatus
     *1:待体验，待完善家长通信录2:待体验,待成单 3:报名中，判断是否超时
     * 4:已转交教务(重新下单) 5:已完成体验，表明已购课
     */
    private String ExperienceLessonNo;
    /**
     * The experience status codes 1 to 5 are held as a String, so they compare as text such as "5"
     * rather than as numbers; ExperienceStatusName carries the display text separately.
     */
    private String ExperienceStatus;
    private String ExperienceStatusName;

    @Override
    public String toString() {
        // Prints every field; Teachers expands through each TeacherEntity's own toString, and a
        // null list prints as null.
        return "CourseEntity{" +
                "CardCode='" + CardCode + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", ClassYear=" + ClassYear +
                ", ClassTypeCode='" + ClassTypeCode + '\'' +
                ", ClassTypeName='" + ClassTypeName + '\'' +
                ", ShortPrintTime='" + ShortPrintTime + '\'' +
                ", ClassPrintTime='" + ClassPrintTime + '\'' +
                ", ClassTeacherName='" + ClassTeacherName + '\'' +
                ", LessonAllCount=" + LessonAllCount +
                ", LearnCount=" + LearnCount +
                ", Teachers=" + Teachers +
                ", BeginDate=" + BeginDate +
                ", EndDate=" + EndDate +
                ", IsEnd=" + IsEnd +
                ", XueKe=" + XueKe +
                ", Semester=" + Semester +
                ", WayOfTeaching=" + WayOfTeaching +
                ", IsClassBegins=" + IsClassBegins +
                ", ClassStatus=" + ClassStatus +
                ", ClassStatusName='" + ClassStatusName + '\'' +
                ", NextLessonTime='" + NextLessonTime + '\'' +
                ", NextLessonBeginTime=" + NextLessonBeginTime +
                ", NextLessonEndTime=" + NextLessonEndTime +
                ", DateType=" + DateType +
                ", ClassRoom='" + ClassRoom + '\'' +
                ", AreaName='" + AreaName + '\'' +
                ", ItemType=" + ItemType +
                ", Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", Des='" + Des + '\'' +
                ", BeginTime=" + BeginTime +
                ", EndTime=" + EndTime +
                ", PrintTime='" + PrintTime + '\'' +
                ", CreateTime=" + CreateTime +
                ", FreeClassStatus=" + FreeClassStatus +
                ", CoursePlatformType='" + CoursePlatformType + '\'' +
                ", LiveId='" + LiveId + '\'' +
                ", CourseTypeFlag='" + CourseTypeFlag + '\'' +
                ", LectureId='" + LectureId + '\'' +
                ", LecturePackageId='" + LecturePackageId + '\'' +
                ", LectureType='" + LectureType + '\'' +
                ", QRCodeUrl='" + QRCodeUrl + '\'' +
                ", WeChatCode='" + WeChatCode + '\'' +
                ", IsMonitorClass=" + IsMonitorClass +
                ", IsLessonBegin=" + IsLessonBegin +
                ", NextLessonNo='" + NextLessonNo + '\'' +
                ", NextClassCode='" + NextClassCode + '\'' +
                ", StartLessonNo=" + StartLessonNo +
                ", QRId='" + QRId + '\'' +
                ", QRType='" + QRType + '\'' +
                ", ExperienceLessonNo='" + ExperienceLessonNo + '\'' +
                ", ExperienceStatus='" + ExperienceStatus + '\'' +
                ", ExperienceStatusName='" + ExperienceStatusName + '\'' +
                '}';
    }

    /**
     * Per the comment above QRId, an empty CardCode means no QR code is shown; this getter returns
     * the stored value without applying that rule.
     */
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

    public int getClassYear() {
        return ClassYear;
    }

    public void setClassYear(int classYear) {
        ClassYear = classYear;
    }

    public String getClassTypeCode() {
        return ClassTypeCode;
    }

    public void setClassTypeCode(String classTypeCode) {
        ClassTypeCode = classTypeCode;
    }

    public String getClassTypeName() {
        return ClassTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        ClassTypeName = classTypeName;
    }

    public String getShortPrintTime() {
        return ShortPrintTime;
    }

    public void setShortPrintTime(String shortPrintTime) {
        ShortPrintTime = shortPrintTime;
    }

    public String getClassPrintTime() {
        return ClassPrintTime;
    }

    public void setClassPrintTime(String classPrintTime) {
        ClassPrintTime = classPrintTime;
    }

    public String getClassTeacherName() {
        return ClassTeacherName;
    }

    public void setClassTeacherName(String classTeacherName) {
        ClassTeacherName = classTeacherName;
    }


    public int getLessonAllCount() {
        return LessonAllCount;
    }

    public void setLessonAllCount(int lessonAllCount) {
        LessonAllCount = lessonAllCount;
    }

    public int getLearnCount() {
        return LearnCount;
    }

    public void setLearnCount(int learnCount) {
        LearnCount = learnCount;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * entity.
     */
    public List<TeacherEntity> getTeachers() {
        return Teachers;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getTeachers.
     */
    public void setTeachers(List<TeacherEntity> teachers) {
        Teachers = teachers;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    /**
     * These boolean accessors drop the field's Is prefix: isEnd and setEnd here, and isClassBegins
     * and setClassBegins below.
     */
    public boolean isEnd() {
        return IsEnd;
    }

    public void setEnd(boolean end) {
        IsEnd = end;
    }

    public int getXueKe() {
        return XueKe;
    }

    public void setXueKe(int xueKe) {
        XueKe = xueKe;
    }

    public int getSemester() {
        return Semester;
    }

    public void setSemester(int semester) {
        Semester = semester;
    }

    public int getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(int wayOfTeaching) {
        WayOfTeaching = wayOfTeaching;
    }

    public boolean isClassBegins() {
        return IsClassBegins;
    }

    public void setClassBegins(boolean classBegins) {
        IsClassBegins = classBegins;
    }

    public int getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(int classStatus) {
        ClassStatus = classStatus;
    }

    public String getClassStatusName() {
        return ClassStatusName;
    }

    /**
     * Passing null replaces the empty-string default, after which the getter returns null.
     */
    public void setClassStatusName(String classStatusName) {
        ClassStatusName = classStatusName;
    }


    public String getNextLessonTime() {
        return NextLessonTime;
    }

    public void setNextLessonTime(String nextLessonTime) {
        NextLessonTime = nextLessonTime;
    }

    public String getNextLessonBeginTime() {
        return NextLessonBeginTime;
    }

    public void setNextLessonBeginTime(String nextLessonBeginTime) {
        NextLessonBeginTime = nextLessonBeginTime;
    }

    public String getNextLessonEndTime() {
        return NextLessonEndTime;
    }

    public void setNextLessonEndTime(String nextLessonEndTime) {
        NextLessonEndTime = nextLessonEndTime;
    }

    public int getDateType() {
        return DateType;
    }

    public void setDateType(int dateType) {
        DateType = dateType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * For multi-day classes both ranges sit in this one string joined by ~, per the field comment;
     * the string is not split here.
     */
    public String getPrintTime() {
        return PrintTime;
    }

    public void setPrintTime(String printTime) {
        PrintTime = printTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Returns 0 on a fresh instance, the "view more" entry, so code building a normal course row
     * must call setItemType(1).
     */
    public int getItemType() {
        return ItemType;
    }

    /**
     * Only 0 and 1 are documented; other values are stored unchanged.
     */
    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    /**
     * A fresh instance returns 0, which is the documented "cannot click" value; -1 appears only
     * when it is set explicitly.
     */
    public int getFreeClassStatus() {
        return FreeClassStatus;
    }

    public void setFreeClassStatus(int freeClassStatus) {
        FreeClassStatus = freeClassStatus;
    }

    public String getClassRoom() {
        return ClassRoom;
    }

    public void setClassRoom(String classRoom) {
        ClassRoom = classRoom;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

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

    /**
     * Holds text values such as Normal and OneOnOne per the field comment; compare them with
     * equals, because == on Strings compares references.
     */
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

    /**
     * The type is text, "1" or "2" per its comment, not an int.
     */
    public String getLectureType() {
        return LectureType;
    }

    public void setLectureType(String lectureType) {
        LectureType = lectureType;
    }

    public String getQRCodeUrl() {
        return QRCodeUrl;
    }

    /**
     * The parameter shares the field's name, hence the this. qualifier; without it the assignment
     * would target the parameter and leave the field null.
     */
    public void setQRCodeUrl(String QRCodeUrl) {
        this.QRCodeUrl = QRCodeUrl;
    }

    public String getWeChatCode() {
        return WeChatCode;
    }

    public void setWeChatCode(String weChatCode) {
        WeChatCode = weChatCode;
    }

    public boolean isMonitorClass() {
        return IsMonitorClass;
    }

    public void setIsMonitorClass(boolean monitorClass) {
        IsMonitorClass = monitorClass;
    }

    public boolean isLessonBegin() {
        return IsLessonBegin;
    }

    public void setIsLessonBegin(boolean lessonBegin) {
        IsLessonBegin = lessonBegin;
    }

    /**
     * NextLessonNo is a String while StartLessonNo is an int, so comparing the next lesson with
     * the first unstarted one needs a parse.
     */
    public String getNextLessonNo() {
        return NextLessonNo;
    }

    public void setNextLessonNo(String nextLessonNo) {
        NextLessonNo = nextLessonNo;
    }

    public String getNextClassCode() {
        return NextClassCode;
    }

    public void setNextClassCode(String nextClassCode) {
        NextClassCode = nextClassCode;
    }

    /**
     * Returns the stored id unchanged; deciding whether to show a code from QRId and CardCode
     * happens outside this class.
     */
    public String getQRId() {
        return QRId;
    }

    /**
     * Uses the same this. qualifier as setQRCodeUrl, for the same reason, and so does setQRType.
     */
    public void setQRId(String QRId) {
        this.QRId = QRId;
    }

    public String getQRType() {
        return QRType;
    }

    public void setQRType(String QRType) {
        this.QRType = QRType;
    }
    public String getExperienceLessonNo() {
        return ExperienceLessonNo;
    }

    public void setExperienceLessonNo(String experienceLessonNo) {
        ExperienceLessonNo = experienceLessonNo;
    }

    public String getExperienceStatus() {
        return ExperienceStatus;
    }

    public void setExperienceStatus(String experienceStatus) {
        ExperienceStatus = experienceStatus;
    }

    public String getExperienceStatusName() {
        return ExperienceStatusName;
    }

    public void setExperienceStatusName(String experienceStatusName) {
        ExperienceStatusName = experienceStatusName;
    }

    public int getStartLessonNo() {
        return StartLessonNo;
    }

    /**
     * Accepts any int, including 0 and negative values.
     */
    public void setStartLessonNo(int startLessonNo) {
        StartLessonNo = startLessonNo;
    }
}
