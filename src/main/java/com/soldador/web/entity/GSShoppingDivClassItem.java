/*
 * Serializable purchasable item of a class type. It holds semester, year and section, place,
 * dates, lesson range and count, prices, deposit and fee. It also carries a selectable flag with
 * its disabled tip, images and texts for the payment-success page, and three UI flags. Every
 * member is a direct getter or setter, so all rules linking these values belong to whoever fills
 * them.
 */
package com.soldador.web.entity;

import java.io.Serializable;
import java.util.Date;

public class GSShoppingDivClassItem implements Serializable {

    private String Semester;// 学期
    private String Year;// 年份
    private String Section;// 期

    private String Address;//一期多班   上课地点

    private String Icon;
    /**
     * Enable starts false, so an item is unselectable until set true. DisabledTips is only
     * expected to hold text for unselectable items.
     */
    private boolean Enable = false;//是否可选(boolean，当ITEM可选择时为true)

    /**
     * BeginOn and EndOn are Dates, unlike the string times in GSMyFollowCourse; their getters
     * return the mutable Date itself.
     */
    private Date BeginOn;   //一期多班   开班时间
    private Date EndOn;
    /**
     * Price, OriginalPrice, Deposit and ManageFee are strings, so totals need parsing and fail on
     * null or non-numeric text.
     */
    private String Price;
    /**
     * Nothing ties StartLessonNo, EndLessonNo and LessonNum together. For a range "1" to "10",
     * LessonNum must be set to 10 separately.
     */
    private String StartLessonNo;//一期多班   开始课时
    private String EndLessonNo;//一期多班   结束课时
    private int LessonNum;//一期多班   总课时
    private String OriginalPrice;//原价
    private String Deposit;//一期多班 定金
    private String ManageFee;//一期多班   管理费

    private String DisabledTips; // 不可选提示(String，当ITEM不可选择时返回)

    private String Subject;//学科

    private String PaymentIcon;// 支付成功页面用
    private String BG;// 支付成功页面用
    private String AreaName;// 支付成功页面用
    private String ClassTime;// 上课时间

    /**
     * Purchased, isChecked and isBgRed all start false and are set independently, so an item can
     * be both purchased and checked.
     */
    private boolean Purchased = false;// 一期多班用，假勾选，不显示在支付成功页
    private boolean isChecked = false;
    private boolean isBgRed = false;

    public boolean isPurchased() {
        return Purchased;
    }

    public void setPurchased(boolean purchased) {
        Purchased = purchased;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public Date getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(Date beginOn) {
        BeginOn = beginOn;
    }

    public Date getEndOn() {
        return EndOn;
    }

    public void setEndOn(Date endOn) {
        EndOn = endOn;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getStartLessonNo() {
        return StartLessonNo;
    }

    public void setStartLessonNo(String startLessonNo) {
        StartLessonNo = startLessonNo;
    }

    public String getEndLessonNo() {
        return EndLessonNo;
    }

    public void setEndLessonNo(String endLessonNo) {
        EndLessonNo = endLessonNo;
    }

    public int getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(int lessonNum) {
        LessonNum = lessonNum;
    }

    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String deposit) {
        Deposit = deposit;
    }

    public String getManageFee() {
        return ManageFee;
    }

    public void setManageFee(String manageFee) {
        ManageFee = manageFee;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isBgRed() {
        return isBgRed;
    }

    public void setBgRed(boolean bgRed) {
        isBgRed = bgRed;
    }

    public String getAreaName() {
        return AreaName;
    }
    public void setAreaName(String areaName) {
        AreaName = areaName;
    }
    public String getSemester() {
        return Semester;
    }
    public void setSemester(String semester) {
        Semester = semester;
    }
    public String getSubject() {
        return Subject;
    }
    public void setSubject(String subject) {
        Subject = subject;
    }
    public String getPaymentIcon() {
        return PaymentIcon;
    }
    public void setPaymentIcon(String paymentIcon) {
        PaymentIcon = paymentIcon;
    }
    public String getBG() {
        return BG;
    }
    /**
     * The parameter shadows the field, so this.BG is needed; without it the assignment would only
     * change the parameter.
     */
    public void setBG(String BG) {
        this.BG = BG;
    }
    public String getAddress() {
        return Address;
    }
    public void setAddress(String address) {
        Address = address;
    }
    public String getClassTime() {
        return ClassTime;
    }
    public void setClassTime(String classTime) {
        ClassTime = classTime;
    }
    public String getIcon() {
        return Icon;
    }
    public void setIcon(String icon) {
        Icon = icon;
    }
    public boolean isEnable() {
        return Enable;
    }
    public void setEnable(boolean enable) {
        Enable = enable;
    }
    public String getDisabledTips() {
        return DisabledTips;
    }
    public void setDisabledTips(String disabledTips) {
        DisabledTips = disabledTips;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }
}
