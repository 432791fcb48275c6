/*
 * Describes a coupon by its code, the code and name of its policy, a numeric type and an amount,
 * with plain accessors and no checks.
 */
package soldador.com.jion.studentapp.bean;

/**
 * 优惠券
 */
public class GSCoupons {
    private String Code; //优惠券编号
    private String CouponPolicyCode;  // 优惠券的政策编号

    private String CouponPolicyName; // 优惠券政策的名字
    /**
     * Type and Amount are primitives, so a coupon whose values were never set reads as type 0 and
     * amount 0.0 rather than null.
     */
    private int Type; //优惠券类型
    /**
     * A float cannot hold most decimal fractions exactly; for example, 0.1f is stored as about
     * 0.100000001.
     */
    private float Amount; // 优惠券金额
    public String getCode() {
        return Code;
    }

    public void setCode(String value) {
        this.Code = value;
    }

    public String getCouponPolicyCode() {
        return CouponPolicyCode;
    }

    public void setCouponPolicyCode(String value) {
        this.CouponPolicyCode = value;
    }

    public String getCouponPolicyName() {
        return CouponPolicyName;
    }

    public void setCouponPolicyName(String value) {
        this.CouponPolicyName = value;
    }

    public int getType() {
        return Type;
    }

    public void setType(int value) {
        this.Type = value;
    }

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float value) {
        this.Amount = value;
    }

}
