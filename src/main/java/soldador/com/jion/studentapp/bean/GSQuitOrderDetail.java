/*
 * Holds order details for a cancel flow: student and order ids, amount, status, the tip shown
 * before cancel, operation logs reusing GSOrderList, the refunded class, and lesson and payment
 * figures as strings. It is a plain holder; no amount is computed from another.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */

public class GSQuitOrderDetail implements Serializable {

    private String StudentCode;	/*	学生编号 */
    private String OrderId;	/*	订单ID */
    private String  Amount;	/*	金额 */
    /**
     * Its values are lowercase names that differ from the Status strings in GSOrderList, so they
     * must not be matched against one set.
     */
    private String  Status;	/*	订单状态 created: 已创建 paid: 已付款 paying : 支付中 canceling : 取消中 canceled : 已取消 */
    private String  TipsBeforeCancel;	/*	订单取消提示 */
    /**
     * Each log entry reuses the full order type, GSOrderList.
     */
    private List<GSOrderList> Logs;	/*	订单操作日志 */

    private GSCourse RefundedClass;

    private String Lesson;
    /**
     * RealPayAmount, UsedAmount and the three gold fields are strings; any refund figure must be
     * parsed and computed outside this class.
     */
    private String RealPayAmount;

    private String UsedAmount;
    /**
     * Named RemainingLesson here but RemainLesson in GSLessonsRecordItem, so mapping code must use
     * each name as written.
     */
    private String RemainingLesson;
    private String RealPayGold;
    private String UsedGold;
    private String Gold;
    /**
     * Stored as text with no link to Status.
     */
    private String StatusTime;
    public String getStatusTime() {
        return StatusTime;
    }

    public void setStatusTime(String statusTime) {
        StatusTime = statusTime;
    }


    public String getLesson() {
        return Lesson;
    }

    public void setLesson(String lesson) {
        Lesson = lesson;
    }

    public String getRealPayAmount() {
        return RealPayAmount;
    }

    public void setRealPayAmount(String realPayAmount) {
        RealPayAmount = realPayAmount;
    }

    public String getRemainingLesson() {
        return RemainingLesson;
    }

    public void setRemainingLesson(String remainingLesson) {
        RemainingLesson = remainingLesson;
    }

    public String getUsedAmount() {
        return UsedAmount;
    }

    public void setUsedAmount(String usedAmount) {
        UsedAmount = usedAmount;
    }

    public String getRealPayGold() {
        return RealPayGold;
    }

    public void setRealPayGold(String realPayGold) {
        RealPayGold = realPayGold;
    }

    public String getUsedGold() {
        return UsedGold;
    }

    public void setUsedGold(String usedGold) {
        UsedGold = usedGold;
    }

    public String getGold() {
        return Gold;
    }

    public void setGold(String gold) {
        Gold = gold;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String studentCode) {
        StudentCode = studentCode;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public GSCourse getRefundedClass() {
        return RefundedClass;
    }

    public void setRefundedClass(GSCourse refundedClass) {
        RefundedClass = refundedClass;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTipsBeforeCancel() {
        return TipsBeforeCancel;
    }

    public void setTipsBeforeCancel(String tipsBeforeCancel) {
        TipsBeforeCancel = tipsBeforeCancel;
    }

    public List<GSOrderList> getLogs() {
        return Logs;
    }

    public void setLogs(List<GSOrderList> logs) {
        Logs = logs;
    }
}
