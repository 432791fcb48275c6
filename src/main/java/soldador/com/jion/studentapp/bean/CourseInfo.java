/*
 * Describes one course class as listed on the course management home page: place, schedule, price
 * and fees, enrollment and evaluation state, and the codes that tie it to a student, card and
 * teacher. Every value except two booleans is a String, so dates, prices and lesson counts stay
 * text and any parsing falls to the caller. The class is Serializable, so an instance can be
 * written out and restored whole. is_Checked sits beside the data but is not among the sample
 * fields in the class comment.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

/**
 * 课程管理首页：课程相关信息
 *
 */

public class CourseInfo implements Serializable {

    /**
     * AreaName : 河西校区
     * BeginOn : 2018-08-18
     * ClassStatus : 进行中
     * ClassTime : 周五 03:40 PM - 05:40 PM
     * Code : sgsBTZ2iS9ee1cCapoC4ry1TeQxQc/BOVtnJhrQtJ/g=
     * EndOn : 2018-11-18
     * Name : 七科融通-三子棋对弈第四课班（优辅&ALS推荐课程）
     * Year : 2017
     * Semester : 2018年秋
     */
    private boolean is_Checked;
    private String Address;
    private String AreaName;
    private String BG;
    /**
     * Price is text, so a caller must parse it before doing any arithmetic with it.
     */
    private String Price; // 课程价格
    /**
     * BeginOn and EndOn hold dates as text in the year-month-day form shown in the class comment.
     * Comparing them as strings orders them correctly only while that fixed-width form holds.
     */
    private String BeginOn;
    private String ClassStatus;
    /**
     * ClassTime is one display string that combines the weekday with the start and end times, and
     * it is not split into parts here.
     */
    private String ClassTime;
    /**
     * Code is an opaque string that is stored and passed on as given, never built from the other
     * fields.
     */
    private String Code;
    private String EndOn;
    private String Name;
    private String Icon;
    /**
     * Year and Semester are separate values. In the class comment's sample, Year is one less than
     * the year inside Semester, so the two should not be assumed equal.
     */
    private String Year;// 2018
    private String Semester;// 2018年春
    private boolean IsSameArea; // 调课校区是否一致
    private String Subject; // 科目
    /**
     * LessonNum and StartedLessonNum are counts kept as strings. For example, progress of 5 out of
     * 20 lessons needs both parsed before dividing to get 0.25, and a null or non-numeric value
     * makes that parse throw.
     */
    private String LessonNum; // 总课次
    private String StartedLessonNum; // 已上课次
    private String EvaluationStatus; // 评价状态 NotStart-尚未开始，UnEvaluated-待评价，Finished-已完成，Evaluated-已评


    private String Status; // Processing-已报名; ToApply-去报名; ToRenew-续报报名
    private String CardCode;
    private String StudentCode; // 学生code

    private String Deposit; // 采购课程 保证金, 能进入启迪订单详情 再传到订单确认页面
    private String ApplyWithdrawId; // 护任老师退课申请ID
    /**
     * Price, Deposit and ManageFee are independent strings, and no total is computed here. A
     * caller that needs price plus fee must parse both and add them.
     */
    private String ManageFee; // 管理费
    private String TeacherCode; // 课程老师code
    private String PaymentIcon; // 支付方式

    private String ShareUrl; // 分享链接

    /**
     * isIs_Checked and is_Checked both return the same is_Checked field, which stays false until
     * setIs_Checked is called.
     */
    public boolean isIs_Checked() { return is_Checked; }

    /**
     * setSameArea and setIsSameArea both write IsSameArea, which isSameArea reads. The flag stays
     * false unless one of them is called.
     */
    public void setSameArea(boolean sameArea) { IsSameArea = sameArea; }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getApplyWithdrawId() { return ApplyWithdrawId; }
    public void setApplyWithdrawId(String applyWithdrawId) { ApplyWithdrawId = applyWithdrawId; }

    public String getDeposit() { return Deposit; }
    public void setDeposit(String deposit) { Deposit = deposit; }

    public String getManageFee() { return ManageFee; }
    public void setManageFee(String manageFee) { ManageFee = manageFee; }

    public String getTeacherCode() { return TeacherCode; }
    public void setTeacherCode(String teacherCode) { TeacherCode = teacherCode; }

    public String getPaymentIcon() { return PaymentIcon; }
    public void setPaymentIcon(String paymentIcon) { PaymentIcon = paymentIcon; }

    public String getBG() {
        return BG;
    }

    public void setBG(String BG) {
        this.BG = BG;
    }

    public String getPrice() { return Price; }

    public void setPrice(String price) { Price = price; }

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

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public boolean is_Checked() {
        return is_Checked;
    }

    public void setIs_Checked(boolean is_Checked) {
        this.is_Checked = is_Checked;
    }

    public boolean isSameArea() {
        return IsSameArea;
    }

    public void setIsSameArea(boolean isSameArea) {
        IsSameArea = isSameArea;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(String lessonNum) {
        LessonNum = lessonNum;
    }

    public String getStartedLessonNum() {
        return StartedLessonNum;
    }

    public void setStartedLessonNum(String startedLessonNum) {
        StartedLessonNum = startedLessonNum;
    }

    public String getEvaluationStatus() {
        return EvaluationStatus;
    }

    public void setEvaluationStatus(String evaluationStatus) {
        EvaluationStatus = evaluationStatus;
    }

    public String getStatus() { return Status; }

    public void setStatus(String status) { Status = status; }

    public String getCardCode() { return CardCode; }

    public void setCardCode(String cardCode) { CardCode = cardCode; }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String studentCode) {
        StudentCode = studentCode;
    }
}
