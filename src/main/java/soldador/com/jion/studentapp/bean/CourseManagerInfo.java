/*
 * Bundles the course management home page data for one student: the student code, a class-change
 * application flag with its id, an unpaid order with its amount and expiry, the CourseInfo list, a
 * count text and a gift tip. Each field is declared right above its getter and setter.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程管理首页：课程管理信息类
 *
 */

public class CourseManagerInfo implements Serializable {
    private String StudentCode;// 学生编号

    public String getStudentCode() { return StudentCode; }

    public void setStudentCode(String studentCode) { StudentCode = studentCode; }

    /**
     * ApplyInProcess and ApplyId are set independently, and nothing here clears ApplyId when the
     * flag is set to false.
     */
    private boolean ApplyInProcess; // 是否在申请调课

    public boolean isApplyInProcess() { return ApplyInProcess; }

    public void setApplyInProcess(boolean applyInProcess) { ApplyInProcess = applyInProcess; }

    private String ApplyId; // 申请单Id

    public String getApplyId() { return ApplyId; }

    public void setApplyId(String applyId) { ApplyId = applyId; }

    private String OrderCode; // 订单编号

    public String getOrderCode() { return OrderCode; }

    public void setOrderCode(String orderCode) { OrderCode = orderCode; }

    private String AmountPayable; // 待支付课款

    public String getAmountPayable() { return AmountPayable; }

    public void setAmountPayable(String amountPayable) { AmountPayable = amountPayable; }

    private String ExpiredOn; // 截止日期

    public String getExpiredOn() { return ExpiredOn; }

    public void setExpiredOn(String expiredOn) { ExpiredOn = expiredOn; }

    /**
     * Items stays null until setItems is called and is held by reference, not copied. Because
     * CourseInfo is Serializable, the list can be serialized along with this object.
     */
    private ArrayList<CourseInfo> Items; //课程列表

    public ArrayList<CourseInfo> getItems() { return Items; }

    public void setItems(ArrayList<CourseInfo> items) { Items = items; }

    private String Count; // “6节”

    public String getCount() { return Count; }

    public void setCount(String count) { Count = count; }

    private String LearningKitTips; // 限时领取学习礼包

    public String getLearningKitTips() { return LearningKitTips; }

    public void setLearningKitTips(String learningKitTips) { LearningKitTips = learningKitTips; }
}
