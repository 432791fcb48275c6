/*
 * Describes one coupon a student owns: its identity, its validity window, how much it takes off,
 * and several flags. Every member is a direct field accessor, and no method reads another field. A
 * few lowercase fields start with set values rather than Java defaults. Rules that link the flags,
 * such as conflicts between coupons or keeping the selection flags in step, are not enforced in
 * this class.
 */
package soldador.com.jion.studentapp.bean;

import java.util.ArrayList;
import java.util.Date;

public class GSCalcPriceCouponOwn {
    private String CouponId; //优惠券id
    private String RuleId;//优惠券规则id
    /**
     * An int, so it holds only whole amounts; a value such as 12.5 cannot be represented. Discount
     * and FixedAmount, by contrast, are kept as unparsed text.
     */
    private int AmountIfUsed;///如果使用当前优惠券，可抵价值
    /**
     * The only real Date here; StartOn and EndOn stay strings, so comparing a coupon's dates means
     * converting those two first.
     */
    private Date CreatedOn;///创建日期
    private String Name;///优惠券名称
    private String StartOn;///开始日期
    private String EndOn;///结束日期
    private String MoneyOffType;///折扣类型
    private String Discount;///折扣
    private String FixedAmount;///固定减免金额
    private String Level;///优惠券等级
    private String Status;///状态
    /**
     * Null unless set. When present, the getter returns this same list, so callers that edit it
     * change the coupon.
     */
    private ArrayList<String> ConflictedCouponIds;//强斥消券Id数组，如果有
    private boolean DefaultSelected;

    private String Condition;
    private String MinimumOrderAmount;
    /**
     * A new instance starts with canCheck true and canSee false, unlike the other booleans, which
     * take Java's default of false.
     */
    private boolean canCheck = true;
    private boolean canSee = false;

    public ArrayList<String> getConflictedCouponIds() {
        return ConflictedCouponIds;
    }

    public void setConflictedCouponIds(ArrayList<String> conflictedCouponIds) {
        this.ConflictedCouponIds = conflictedCouponIds;
    }

    public boolean isDefaultSelected() {
        return DefaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.DefaultSelected = defaultSelected;
    }

    /**
     * Selected, DefaultSelected and is_Checked are three separate booleans. Setting one never
     * changes the others, so any code that treats them as one state must update each.
     */
    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        this.Selected = selected;
    }

    public boolean isCanUsed() {
        return CanUsed;
    }

    public void setCanUsed(boolean canUsed) {
        CanUsed = canUsed;
    }

    /**
     * Declared after the accessors that use it. Java resolves fields regardless of where they
     * appear in the class.
     */
    private boolean Selected;//已选择
    private boolean CanUsed;//可使用

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String couponId) {
        this.CouponId = couponId;
    }

    public String getRuleId() {
        return RuleId;
    }

    public void setRuleId(String ruleId) {
        this.RuleId = ruleId;
    }

    public int getAmountIfUsed() {
        return AmountIfUsed;
    }

    public void setAmountIfUsed(int amountIfUsed) {
        this.AmountIfUsed = amountIfUsed;
    }

    public Date getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.CreatedOn = createdOn;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getStartOn() {
        return StartOn;
    }

    public void setStartOn(String startOn) {
        this.StartOn = startOn;
    }

    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String endOn) {
        this.EndOn = endOn;
    }

    public String getMoneyOffType() {
        return MoneyOffType;
    }

    public void setMoneyOffType(String moneyOffType) {
        this.MoneyOffType = moneyOffType;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        this.Discount = discount;
    }

    public String getFixedAmount() {
        return FixedAmount;
    }

    public void setFixedAmount(String fixedAmount) {
        this.FixedAmount = fixedAmount;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        this.Level = level;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getCondition() {
        return Condition;
    }

    public void setCondition(String condition) {
        this.Condition = condition;
    }

    public String getMinimumOrderAmount() {
        return MinimumOrderAmount;
    }

    public void setMinimumOrderAmount(String minimumOrderAmount) {
        this.MinimumOrderAmount = minimumOrderAmount;
    }

    /**
     * The accessor names follow the field literally, so bean-style tools see the property as
     * is_Checked.
     */
    public boolean isIs_Checked() {
        return is_Checked;
    }

    public void setIs_Checked(boolean is_Checked) {
        this.is_Checked = is_Checked;
    }

    private boolean is_Checked = false;

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public boolean isCanSee() {
        return canSee;
    }

    public void setCanSee(boolean canSee) {
        this.canSee = canSee;
    }
}
