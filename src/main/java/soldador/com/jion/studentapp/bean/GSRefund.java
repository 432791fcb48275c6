/*
 * Describes one refund application or one line within it: identifiers for the application, card
 * and class, display strings for rebate type and status, amounts and failure tips. Details nests
 * more GSRefund objects of the same type, so one record can carry its own sub-records, and a tree
 * of them is walked by recursing into getDetails. Implementing Serializable lets whole records,
 * nested ones included, be written by Java serialization, which succeeds only if the list
 * implementation placed in Details is serializable too.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class GSRefund implements Serializable {

    /**
     * Holds child records of the same type; it is null until set, so a walk through nested Details
     * must check each level for null.
     */
    private List<GSRefund> Details;
    private String AcountType;
    /**
     * RebatedAmount and RebateAmount are two separate members that differ by one letter, so read
     * and set the intended one.
     */
    private String RebatedAmount;
    private String Tips;
    private String ApplyId;
    private String CardCode;
    private String ClassCode;
    private String ClassName;
    private String CreatedOn;
    private String RebateAmount;
    /**
     * RebateFailedTips, RebateStatusDisplay and RebateTypeDisplay are plain text; nothing here
     * derives them from Status or Type.
     */
    private String RebateFailedTips;
    private String RebateStatusDisplay;
    private String RebateTypeDisplay;
    private String Semester;
    private String Status;
    private String Type;
    private String WayOfTeaching;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this record.
     */
    public List<GSRefund> getDetails() {
        return Details;
    }

    public void setDetails(List<GSRefund> details) {
        Details = details;
    }

    public String getAcountType() {
        return AcountType;
    }

    public void setAcountType(String acountType) {
        AcountType = acountType;
    }

    public String getRebatedAmount() {
        return RebatedAmount;
    }

    public void setRebatedAmount(String rebatedAmount) {
        RebatedAmount = rebatedAmount;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public String getApplyId() {
        return ApplyId;
    }

    public void setApplyId(String applyId) {
        ApplyId = applyId;
    }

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

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getRebateAmount() {
        return RebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        RebateAmount = rebateAmount;
    }

    public String getRebateFailedTips() {
        return RebateFailedTips;
    }

    public void setRebateFailedTips(String rebateFailedTips) {
        RebateFailedTips = rebateFailedTips;
    }

    public String getRebateStatusDisplay() {
        return RebateStatusDisplay;
    }

    public void setRebateStatusDisplay(String rebateStatusDisplay) {
        RebateStatusDisplay = rebateStatusDisplay;
    }

    public String getRebateTypeDisplay() {
        return RebateTypeDisplay;
    }

    public void setRebateTypeDisplay(String rebateTypeDisplay) {
        RebateTypeDisplay = rebateTypeDisplay;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(String wayOfTeaching) {
        WayOfTeaching = wayOfTeaching;
    }
}
