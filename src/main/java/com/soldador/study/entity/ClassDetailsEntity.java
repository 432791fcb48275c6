/*
 * Carries the details of one class as plain Serializable fields: codes, names, year, subject,
 * term, class type, print times, teachers, dates, teaching mode, status and flags. Fastjson
 * annotations pin the JSON keys of the three boolean flags. Apart from toString() it has getters
 * and setters only.
 */
package com.soldador.study.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable so instances can go through Java serialization. This also covers the
 * Teachers list, so whatever list and TeacherEntity objects it holds must be serializable as well.
 */
public class ClassDetailsEntity implements java.io.Serializable {
    /**
     * 卡号
     */
    private String CardCode;
    /**
     * 课程CODE
     */
    private String ClassCode;
    /**
     * 课程名称
     */
    private String ClassName;
    /**
     * 年
     */
    private int ClassYear;
    /**
     * 学科
     */
    private String XueKe;
    /**
     * 学期
     */
    private String Semester;
    /**
     * 班型CODE
     */
    private String ClassTypeCode;
    /**
     * 班型名称
     */
    private String ClassTypeName;
    /**
     * 短期版印刷时间
     */
    private String ShortPrintTime;
    /**
     * 印刷时间
     */
    private String ClassPrintTime;
    /**
     * 班主任
     */
    private String ClassTeacherName;
    /**
     * 班级老师
     */
    private List<TeacherEntity> Teachers;
    /**
     * 开课时间
     */
    private String BeginDate;
    /**
     * 结课时间
     */
    private String EndDate;
    /**
     * 是否已上完
     */
    @JSONField(name = "IsEnd")
    private boolean IsEnd;
    /**
     * 是否开课
     */
    @JSONField(name = "IsClassBegins")
    private boolean IsClassBegins;
    /**
     * 授课方式
     */
    private int WayOfTeaching;
    /**
     * 班级状态
     */
    private int ClassStatus;
    /**
     * 起始课次
     */
    private int StartLessonNo;
    /**
     * 是否是点睛课
     */
    @JSONField(name = "IsDianJingKe")
    private boolean IsDianJingKe;

    /**
     * The accessors read and write the fields directly, with no checks or conversion. Strings stay
     * null and ints stay 0 when a value is never set.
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

    /**
     * ClassYear is a plain int, so an unset year reads 0 instead of null.
     */
    public int getClassYear() {
        return ClassYear;
    }

    public void setClassYear(int classYear) {
        ClassYear = classYear;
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

    /**
     * Returns the list held by this object, not a copy, so changes made through it change this
     * entity too.
     */
    public List<TeacherEntity> getTeachers() {
        return Teachers;
    }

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

    public boolean isEnd() {
        return IsEnd;
    }

    /**
     * Takes the same IsEnd flag that the fastjson annotation maps.
     */
    public void setIsEnd(boolean end) {
        IsEnd = end;
    }

    /**
     * Like isEnd(), this relies on the field annotation to keep the key "IsClassBegins".
     */
    public boolean isClassBegins() {
        return IsClassBegins;
    }

    public void setIsClassBegins(boolean classBegins) {
        IsClassBegins = classBegins;
    }

    public int getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(int wayOfTeaching) {
        WayOfTeaching = wayOfTeaching;
    }

    /**
     * ClassStatus and WayOfTeaching are raw ints, and this class gives no meaning to their values.
     */
    public int getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(int classStatus) {
        ClassStatus = classStatus;
    }

    /**
     * StartLessonNo defaults to 0 when not set.
     */
    public int getStartLessonNo() {
        return StartLessonNo;
    }

    public void setStartLessonNo(int startLessonNo) {
        StartLessonNo = startLessonNo;
    }

    /**
     * The field annotation keeps the key "IsDianJingKe", whatever name the accessor pair suggests.
     */
    public boolean isDianJingKe() {
        return IsDianJingKe;
    }

    public void setIsDianJingKe(boolean dianJingKe) {
        IsDianJingKe = dianJingKe;
    }

    @Override
    public String toString() {
        // Prints every field. BeginDate and EndDate are printed without quotes, unlike the other
        // strings.
        return "ClassDetailsEntity{" +
                "CardCode='" + CardCode + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", ClassYear=" + ClassYear +
                ", XueKe='" + XueKe + '\'' +
                ", Semester='" + Semester + '\'' +
                ", ClassTypeCode='" + ClassTypeCode + '\'' +
                ", ClassTypeName='" + ClassTypeName + '\'' +
                ", ShortPrintTime='" + ShortPrintTime + '\'' +
                ", ClassPrintTime='" + ClassPrintTime + '\'' +
                ", ClassTeacherName='" + ClassTeacherName + '\'' +
                ", Teachers=" + Teachers +
                ", BeginDate=" + BeginDate +
                ", EndDate=" + EndDate +
                ", IsEnd=" + IsEnd +
                ", IsClassBegins=" + IsClassBegins +
                ", WayOfTeaching=" + WayOfTeaching +
                ", ClassStatus=" + ClassStatus +
                ", StartLessonNo=" + StartLessonNo +
                ", IsDianJingKe=" + IsDianJingKe +
                '}';
    }
}
