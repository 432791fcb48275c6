/*
 * Serializable record of a followed class type. It holds schedule, prices, status, follower count
 * and lesson progress, with nested teachers, purchasable items, enrolment qualification and share
 * info, plus a checked flag for list selection. Grades is the only list exposed through a custom
 * getter, which returns just its first value as text. The other members are direct getters and
 * setters that keep references without copying.
 */
package com.soldador.web.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GSMyFollowCourse implements Serializable {


    /**
     * IsLongtermZhuFu is a String rather than a boolean, so callers must compare its text.
     */
    private String IsLongtermZhuFu;// 是否是长期
    private String AreaCode;//班型校区编码
    private String BeginSignupOn;//开始报名时间
    private String ClassTypeCode;//班型code
    private String Semester;//学期
    private String WayOfTeaching;//授课方式
    private String AreaName;//校区名称
    private String BeginOn;//开始上课时间
    private String ClassStatus;//班型状态
    private String ClassTime;//上课时间
    private String Code;//班型code
    /**
     * Price and OriginalPrice are strings; any sum or discount needs parsing, and a null or
     * non-numeric value fails at parse time.
     */
    private String Price;//价格(元)
    private String OriginalPrice;//原价
    private String EndOn;//根据Status字段值显示的时间（0 显示结束报名时间，1 显示班型结束时间)
    private String Name;//名称
    /**
     * HasEndLesson and LessonNum default to 0 when unset, so a progress ratio must guard against
     * LessonNum 0 (0 / 0).
     */
    private int HasEndLesson;// 已结束的课程数
    private int LessonNum;//总课程数
    /**
     * Teachers and Items stay null until set. Their getters return the stored list itself, so
     * edits by a caller change this object.
     */
    private List<TeacherEntity> Teachers;//老师姓名拆分
    private List<GSShoppingDivClassItem> Items;
    private String NumberOfFolowers;//关注人数
    /**
     * TeacherEntity, GSShoppingDivClassItem, GSLearnQualification and GSShareInfo all implement
     * Serializable, so nested values can travel with this object through Java serialization.
     */
    private GSLearnQualification Qualification;// 报班资格
    private String Status;// 班型状态
    private String ToastText;// 报班提示内容
    private GSShareInfo ShareInfo;// 分享
    /**
     * checked is list-selection state kept in the same object, and it is not transient, so it is
     * serialized along with the data fields.
     */
    private boolean checked;// 选中状态（列表选中状态）

    /**
     * ExpiredOn is a Date while BeginOn, EndOn and BeginSignupOn are strings, so the two kinds of
     * time cannot be compared without conversion.
     */
    private Date ExpiredOn;

    private List<Integer> Grades;//年级

    private String Subject;
    private String ProjectCode;

    private String SubjectName;

    /**
     * Example: Grades [3, 5] gives "3", and null or an empty list gives "". The later grades have
     * no getter here.
     */
    public String getGrades() {
        if(Grades != null && Grades.size()>=1){
            return String.valueOf(Grades.get(0));
        }
        return "";
    }

    /**
     * The list is stored by reference, so later changes to it by the caller show up in getGrades.
     */
    public void setGrades(List<Integer> grades) {
        Grades = grades;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getBeginSignupOn() {
        return BeginSignupOn;
    }

    public void setBeginSignupOn(String beginSignupOn) {
        BeginSignupOn = beginSignupOn;
    }

    public String getClassTypeCode() {
        return ClassTypeCode;
    }

    public void setClassTypeCode(String classTypeCode) {
        ClassTypeCode = classTypeCode;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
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

    public String getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(String beginOn) {
        BeginOn = beginOn;
    }

    public String getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(String classStatus) {
        ClassStatus = classStatus;
    }

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String classTime) {
        ClassTime = classTime;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String endOn) {
        EndOn = endOn;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getHasEndLesson() {
        return HasEndLesson;
    }

    public void setHasEndLesson(int hasEndLesson) {
        HasEndLesson = hasEndLesson;
    }

    public int getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(int lessonNum) {
        LessonNum = lessonNum;
    }

    public List<TeacherEntity> getTeachers() {
        return Teachers;
    }

    public void setTeachers(List<TeacherEntity> teachers) {
        Teachers = teachers;
    }

    public List<GSShoppingDivClassItem> getItems() {
        return Items;
    }

    public void setItems(List<GSShoppingDivClassItem> items) {
        Items = items;
    }

    public String getNumberOfFolowers() {
        return NumberOfFolowers;
    }

    public void setNumberOfFolowers(String numberOfFolowers) {
        NumberOfFolowers = numberOfFolowers;
    }

    public GSLearnQualification getQualification() {
        return Qualification;
    }

    public void setQualification(GSLearnQualification qualification) {
        Qualification = qualification;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getToastText() {
        return ToastText;
    }

    public void setToastText(String toastText) {
        ToastText = toastText;
    }

    public GSShareInfo getShareInfo() {
        return ShareInfo;
    }

    public void setShareInfo(GSShareInfo shareInfo) {
        ShareInfo = shareInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Date getExpiredOn() {
        return ExpiredOn;
    }

    public void setExpiredOn(Date expiredOn) {
        ExpiredOn = expiredOn;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getIsLongtermZhuFu() {
        return IsLongtermZhuFu;
    }

    public void setIsLongtermZhuFu(String isLongtermZhuFu) {
        IsLongtermZhuFu = isLongtermZhuFu;
    }
}
