/*
 * Holds one order: the seconds left to pay, id, status, kind, timestamps, total amount, the course
 * list, contract status, payment details, a change log, a cancel time and tips. It is a plain
 * holder, and no field is derived from another.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单 列表
 */

public class GSOrderList implements Serializable {

    /**
     * A relative count in seconds, while PaymentExipredOn is an absolute string time. Nothing here
     * keeps the two in step; 900 here means 15 minutes.
     */
    private int ExpiredAfterSeconds;	/*	支付剩余时长 */
    private String OrderId;	/*	订单 ID */
    /**
     * Status and Kind are free strings matched against the values listed in their comments; no
     * enum enforces them.
     */
    private String Status;	/*	订单状态 New-已创建未支付 Payed-已付款 ToBePayed-待支付 Calling-支付中 Cancelled-已取消 */
    private String Kind;	/*	订单种类 ClassRegisteration:班级报名, ClassAlteration: 班级(调课,调班,退班) ,Other:其他 */
    private String CreatedOn;	/*	订单创建时间 */
    private String PaymentExipredOn;	/*	支付过期时间 */
    /**
     * The total is a string and is not recomputed from Items.
     */
    private String Amount;	/*	订单总价 */
    private List<GSCourse> Items;	/*	订单详情课程列表 */
    /**
     * Uses the type nested in GSShoppingOrder, so this class depends on that one.
     */
    private GSShoppingOrder.ContractStatus ContractStatus;
    private String XwpxUrl;   // 长期助辅 跳转协议
    /**
     * The comment allows null, so callers must check before formatting it.
     */
    private String PayTime;		/*	支付时间 string or null */
    private String PayType;	 /*	支付方式*/
    private String PayTypeName;	 /*	支付方式 Name */
    /**
     * Like PayTime, it may be null per its comment.
     */
    private String Log;	/*	订单/班级修改记录 string or null */
    /**
     * CancelOn and Tips are plain strings with no link to Status.
     */
    private String CancelOn;
    private String Tips;

    public String getCancelOn() {
        return CancelOn;
    }

    public void setCancelOn(String cancelOn) {
        CancelOn = cancelOn;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        PayTypeName = payTypeName;
    }

    public String getLog() {
        return Log;
    }

    public void setLog(String log) {
        Log = log;
    }

    public int getExpiredAfterSeconds() {
        return ExpiredAfterSeconds;
    }

    public void setExpiredAfterSeconds(int expiredAfterSeconds) {
        ExpiredAfterSeconds = expiredAfterSeconds;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getKind() {
        return Kind;
    }

    public void setKind(String kind) {
        Kind = kind;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getPaymentExipredOn() {
        return PaymentExipredOn;
    }

    public void setPaymentExipredOn(String paymentExipredOn) {
        PaymentExipredOn = paymentExipredOn;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public List<GSCourse> getItems() {
        return Items;
    }

    public void setItems(List<GSCourse> items) {
        Items = items;
    }

    public GSShoppingOrder.ContractStatus getContractStatus() {
        return ContractStatus;
    }

    public void setContractStatus(GSShoppingOrder.ContractStatus contractStatus) {
        ContractStatus = contractStatus;
    }

    public String getXwpxUrl() {
        return XwpxUrl;
    }

    public void setXwpxUrl(String xwpxUrl) {
        XwpxUrl = xwpxUrl;
    }
}
