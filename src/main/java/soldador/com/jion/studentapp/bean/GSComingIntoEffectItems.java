/*
 * Describes one course that has taken effect, bundling class details, the payment split, teachers
 * and two view flags in one mutable object. Dates are java.util.Date and amounts, Year and Subject
 * are int, so unset numeric fields read as 0 rather than null. The checked and showDetail flags
 * carry display state alongside the data, so a new item starts selected and collapsed.
 */
package soldador.com.jion.studentapp.bean;

import java.util.Date;
import java.util.List;

/**
 * 已生效的课程
 */
public class GSComingIntoEffectItems {
    /**
     * Both lists are stored and returned by reference, so editing the list passed in or handed
     * back changes this item's contents.
     */
    private List<String> OfflinePayments; //线下支付方式
    /**
     * Date is mutable and is held by reference, so calling a setter on the returned Date also
     * changes this item's start time; EndOn behaves the same way.
     */
    private Date BeginOn; // 开始时间
    private String CardCode;// 刷卡编号
    private String ClassCode;
    private String ClassName;
    private String ClassTime;
    private Date EndOn; //结束时间
    /**
     * OfflineAmount, OnlineAmount, PaymentAmount and RebateAmount are set independently, and
     * nothing here ties them together. For example, PaymentAmount is not recomputed from the other
     * two when either one changes.
     */
    private int OfflineAmount; //线下支付金额
    private int OnlineAmount; // 线上支付金额
    private int PaymentAmount; // 支付金额
    private int RebateAmount;// 折扣金额
    private String Semester;
    private int Subject;
    private List<TeacherEntity> Teachers; // 老师
    private String WayOfTeaching; //授课方式
    private int Year;
    /**
     * Defaults to true, so a freshly built item counts as selected until setChecked(false) is
     * called.
     */
    private boolean checked=true;
    /**
     * Defaults to false, so the detail stays hidden until setShowDetail(true).
     */
    private boolean showDetail=false;
    public void setOfflinePayments(List<String> value) {
        this.OfflinePayments = value;
    }
    public List<String> getOfflinePayments() {
        return OfflinePayments;
    }

    public void setBeginOn(Date value) {
        this.BeginOn = value;
    }
    public Date getBeginOn() {
        return BeginOn;
    }

    public void setCardCode(String value) {
        this.CardCode = value;
    }
    public String getCardCode() {
        return CardCode;
    }

    public void setClassCode(String value) {
        this.ClassCode = value;
    }
    public String getClassCode() {
        return ClassCode;
    }

    public void setClassName(String value) {
        this.ClassName = value;
    }
    public String getClassName() {
        return ClassName;
    }

    public void setClassTime(String value) {
        this.ClassTime = value;
    }
    public String getClassTime() {
        return ClassTime;
    }

    public void setEndOn(Date value) {
        this.EndOn = value;
    }
    public Date getEndOn() {
        return EndOn;
    }

    public void setOfflineAmount(int value) {
        this.OfflineAmount = value;
    }
    public int getOfflineAmount() {
        return OfflineAmount;
    }

    public void setOnlineAmount(int value) {
        this.OnlineAmount = value;
    }
    public int getOnlineAmount() {
        return OnlineAmount;
    }

    public void setPaymentAmount(int value) {
        this.PaymentAmount = value;
    }
    public int getPaymentAmount() {
        return PaymentAmount;
    }

    public void setRebateAmount(int value) {
        this.RebateAmount = value;
    }
    public int getRebateAmount() {
        return RebateAmount;
    }

    public void setSemester(String value) {
        this.Semester = value;
    }
    public String getSemester() {
        return Semester;
    }

    public void setSubject(int value) {
        this.Subject = value;
    }
    public int getSubject() {
        return Subject;
    }

    public void setTeachers(List<TeacherEntity> value) {
        this.Teachers = value;
    }
    public List<TeacherEntity> getTeachers() {
        return Teachers;
    }

    public void setWayOfTeaching(String value) {
        this.WayOfTeaching = value;
    }
    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setYear(int value) {
        this.Year = value;
    }
    public int getYear() {
        return Year;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
}
