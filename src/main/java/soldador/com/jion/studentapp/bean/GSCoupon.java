/*
 * Carries one discount card together with counts of coupons by status and several display flags,
 * all as strings or booleans. The only behaviour beyond plain accessors is toString, which prints
 * every field. It implements Serializable, and because every field is a String or a boolean, the
 * whole object can be written through Java serialization.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

/**
 * 折扣卡
 */
public class GSCoupon implements Serializable {
    private String Name; //优惠卡名称
    private String RuleId; // 规则编号
    private String EndOn; // 失效时间
    private String MoneyOffType; // 抵现类型
    /**
     * Discount, FixedAmount and MinimumOrderAmount are stored as text, and this class never
     * compares or parses them.
     */
    private String Discount; //折扣比例
    private String FixedAmount; // 固定金额
    private String Level;  //等级
    private String Status; //状态
    /**
     * Starts false, so a coupon reads as not usable until setCanUsed(true) is called.
     */
    private boolean CanUsed=false;
    private String UsedOn; //使用的时间
    private String Condition;
    private String Id;
    private String CouponId;
    private String StartOn; // 优惠券生效时间
    /**
     * ValidNum, SoonExpiredNum, UsedNum and ExpiredNum are counts held as strings, so they must be
     * parsed before any arithmetic, and an unset count is null rather than 0.
     */
    private String ValidNum; // 可用的优惠劵数量
    private String SoonExpiredNum; // 即将过期的优惠券数量
    private String UsedNum;// 已经使用的优惠券数量
    private String ExpiredNum; //已经过期的优惠券数量
    private String MinimumOrderAmount; //满多少可用
    /**
     * The five flags start as follows: is_Checked false, canCheck true, canSee false, HaveNew
     * false and isCutCard false. A new coupon is therefore unchecked but selectable, hidden, not
     * new and not a cut card.
     */
    private boolean is_Checked=false;
    private boolean canCheck=true;
    private boolean canSee=false;
    private boolean HaveNew=false;
    private boolean isCutCard=false;


    /**
     * The accessors drop the field's is prefix, in the usual shape for a boolean, giving
     * isCutCard() and setCutCard().
     */
    public boolean isCutCard() {
        return isCutCard;
    }

    public void setCutCard(boolean cutCard) {
        isCutCard = cutCard;
    }

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }
    public boolean isHaveNew() {
        return HaveNew;
    }

    public void setHaveNew(boolean haveNew) {
        HaveNew = haveNew;
    }

    public String getMinimumOrderAmount() {
        return MinimumOrderAmount;
    }

    public void setMinimumOrderAmount(String minimumOrderAmount) {
        MinimumOrderAmount = minimumOrderAmount;
    }

    public boolean isCanSee() {
        return canSee;
    }

    public void setCanSee(boolean canSee) {
        this.canSee = canSee;
    }

    public String getRuleId() {
        return RuleId;
    }

    public void setRuleId(String ruleId) {
        RuleId = ruleId;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    /**
     * Both accessors keep the underscore, so the flag is read with is_Checked() and written with
     * setIs_Checked().
     */
    public boolean is_Checked() {
        return is_Checked;
    }

    public void setIs_Checked(boolean is_Checked) {
        this.is_Checked = is_Checked;
    }

    public boolean isCanUsed() {
        return CanUsed;
    }

    public void setCanUsed(boolean canUsed) {
        CanUsed = canUsed;
    }

    public String getExpiredNum() {
        return ExpiredNum;
    }

    public void setExpiredNum(String expiredNum) {
        ExpiredNum = expiredNum;
    }

    public String getValidNum() {
        return ValidNum;
    }

    public void setValidNum(String validNum) {
        ValidNum = validNum;
    }

    public String getSoonExpiredNum() {
        return SoonExpiredNum;
    }

    public void setSoonExpiredNum(String soonExpiredNum) {
        SoonExpiredNum = soonExpiredNum;
    }

    public String getUsedNum() {
        return UsedNum;
    }

    public void setUsedNum(String usedNum) {
        UsedNum = usedNum;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String couponId) {
        CouponId = couponId;
    }

    public String getStartOn() {
        return StartOn;
    }

    public void setStartOn(String startOn) {
        StartOn = startOn;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUsedOn() {
        return UsedOn;
    }

    public void setUsedOn(String usedOn) {
        UsedOn = usedOn;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String endOn) {
        EndOn = endOn;
    }

    public String getMoneyOffType() {
        return MoneyOffType;
    }

    public void setMoneyOffType(String moneyOffType) {
        MoneyOffType = moneyOffType;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getFixedAmount() {
        return FixedAmount;
    }

    public void setFixedAmount(String fixedAmount) {
        FixedAmount = fixedAmount;
    }

    public String getCondition() {
        return Condition;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    /**
     * Builds one line listing every field, with string values in single quotes and booleans bare,
     * and a null field prints as null. For example, Name "A" with Level unset gives Name='A' and
     * Level='null'. Id is printed last, after the flags.
     */
    @Override
    public String toString() {
        return "GSCoupon{" +
                "Name='" + Name + '\'' +
                ", RuleId='" + RuleId + '\'' +
                ", EndOn='" + EndOn + '\'' +
                ", MoneyOffType='" + MoneyOffType + '\'' +
                ", Discount='" + Discount + '\'' +
                ", FixedAmount='" + FixedAmount + '\'' +
                ", Level='" + Level + '\'' +
                ", Status='" + Status + '\'' +
                ", UsedOn='" + UsedOn + '\'' +
                ", Condition='" + Condition + '\'' +
                ", CouponId='" + CouponId + '\'' +
                ", StartOn='" + StartOn + '\'' +
                ", ValidNum='" + ValidNum + '\'' +
                ", SoonExpiredNum='" + SoonExpiredNum + '\'' +
                ", UsedNum='" + UsedNum + '\'' +
                ", ExpiredNum='" + ExpiredNum + '\'' +
                ", MinimumOrderAmount='" + MinimumOrderAmount + '\'' +
                ", CanUsed=" + CanUsed +
                ", is_Checked=" + is_Checked +
                ", canCheck=" + canCheck +
                ", canSee=" + canSee +
                ", HaveNew=" + HaveNew +
                ", isCutCard=" + isCutCard +
                ", Id='" + Id + '\'' +
                '}';
    }
}
