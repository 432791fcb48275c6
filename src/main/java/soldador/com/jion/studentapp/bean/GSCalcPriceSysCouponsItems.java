/*
 * Describes one discount line: a code, the class it applies to, a policy code and name, a numeric
 * type, and an amount. Every member is a direct field accessor.
 */
package soldador.com.jion.studentapp.bean;

public class GSCalcPriceSysCouponsItems {

    ///优惠券代码
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    private String Code;
    ///班级id
    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    private String ClassCode;
    ///优惠券代码
    public String getCouponPolicyCode() {
        return CouponPolicyCode;
    }

    public void setCouponPolicyCode(String couponPolicyCode) {
        CouponPolicyCode = couponPolicyCode;
    }

    private String CouponPolicyCode;
    ///优惠券策略名称
    public String getCouponPolicyName() {
        return CouponPolicyName;
    }

    public void setCouponPolicyName(String couponPolicyName) {
        CouponPolicyName = couponPolicyName;
    }

    private String CouponPolicyName;

    /// <summary>
    /// 冲赠类型
    /// </summary>
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * An int that reads 0 when unset. The class defines no named values, so the meaning of each
     * number lives with the code that fills it.
     */
    private int Type;
    ///抵价
    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        this.Amount = amount;
    }

    /**
     * Float, so the usual binary rounding applies; for example, 0.1f is stored as
     * 0.100000001490116.
     */
    private float Amount;
}
