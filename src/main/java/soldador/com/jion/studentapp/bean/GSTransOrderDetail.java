/*
 * Carries one transfer order: the outgoing and incoming classes as GSCourse objects, the amount on
 * each side, status and expiry values, and an optional delivery address. Every member is a plain
 * field with a getter and a setter, so the object stores what it is given and checks nothing. It
 * implements Serializable, so writing it with Java serialization also needs GSCourse and GSAddress
 * to be serializable, because both are held in non-transient fields.
 */
package soldador.com.jion.studentapp.bean;

import com.soldador.base.entity.GSAddress;

import java.io.Serializable;

public class GSTransOrderDetail implements Serializable {
    private String OrderId;
    private String BookedOn;
    private String ExpiredOn;
    /**
     * This amount, TransferInAmount and Amount are all kept as text. Any sum or comparison between
     * them needs the caller to parse them first, and nothing here checks that they are numeric.
     */
    private String TransferOutAmount;
    /**
     * The setters store the caller's GSCourse references and the getters hand the same objects
     * back, so a change made through any holder shows in this order.
     */
    private GSCourse TransferOutClass;
    private GSCourse TransferInClass;
    private String TransferInAmount;
    private String Amount;
    private String Status;
    private String StudentCode;
    /**
     * A primitive int, so an order where this was never set reads as 0 rather than null, and a
     * caller cannot tell "unset" apart from zero seconds.
     */
    private int ExpiredAfterSeconds;
    private String LearningKitTips;
    private String OrderClosedReason;
    private boolean HasOriginalReserve; //转入班级是否有本次转出的原始班级的学币
    /**
     * May stay null. NeedDeliveryAddress is a separate flag and nothing here ties the two
     * together, so a true flag with a null address can occur.
     */
    private GSAddress DeliveryAddress;
    private boolean NeedDeliveryAddress;

    public GSAddress getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(GSAddress deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public boolean isNeedDeliveryAddress() {
        return NeedDeliveryAddress;
    }

    public void setNeedDeliveryAddress(boolean needDeliveryAddress) {
        NeedDeliveryAddress = needDeliveryAddress;
    }

    public boolean isHasOriginalReserve() {
        return HasOriginalReserve;
    }

    public void setHasOriginalReserve(boolean hasOriginalReserve) {
        HasOriginalReserve = hasOriginalReserve;
    }

    public String getOrderClosedReason() {
        return OrderClosedReason;
    }

    public void setOrderClosedReason(String orderClosedReason) {
        OrderClosedReason = orderClosedReason;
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

    public String getBookedOn() {
        return BookedOn;
    }

    public void setBookedOn(String bookedOn) {
        BookedOn = bookedOn;
    }

    public String getExpiredOn() {
        return ExpiredOn;
    }

    public void setExpiredOn(String expiredOn) {
        ExpiredOn = expiredOn;
    }

    public String getTransferOutAmount() {
        return TransferOutAmount;
    }

    public void setTransferOutAmount(String transferOutAmount) {
        TransferOutAmount = transferOutAmount;
    }

    public String getTransferInAmount() {
        return TransferInAmount;
    }

    public void setTransferInAmount(String transferInAmount) {
        TransferInAmount = transferInAmount;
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

    public int getExpiredAfterSeconds() {
        return ExpiredAfterSeconds;
    }

    public void setExpiredAfterSeconds(int expiredAfterSeconds) {
        ExpiredAfterSeconds = expiredAfterSeconds;
    }

    public GSCourse getTransferOutClass() {
        return TransferOutClass;
    }

    public void setTransferOutClass(GSCourse transferOutClass) {
        TransferOutClass = transferOutClass;
    }

    public GSCourse getTransferInClass() {
        return TransferInClass;
    }

    public void setTransferInClass(GSCourse transferInClass) {
        TransferInClass = transferInClass;
    }

    public String getLearningKitTips() {
        return LearningKitTips;
    }

    public void setLearningKitTips(String learningKitTips) {
        LearningKitTips = learningKitTips;
    }

}
