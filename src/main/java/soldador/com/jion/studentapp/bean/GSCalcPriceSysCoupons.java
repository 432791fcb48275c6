/*
 * Groups one set of discounts for an order: a policy name, a total amount, a tip text, and a list
 * of GSCalcPriceSysCouponsItems lines. Its accessors only read and write fields, and the total is
 * not derived from the lines.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSCalcPriceSysCoupons {
    private String CouponPolicy;///优惠策略
    ///折扣
    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        this.Amount = amount;
    }

    /**
     * A float that starts at 0 and is never summed from Items. It can differ from the lines' own
     * amounts.
     */
    private float Amount;
    ///折扣提示
    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    private String Tips;

    ///虚拟的折扣项目
    public List<GSCalcPriceSysCouponsItems> getItems() {
        return Items;
    }

    public void setItems(List<GSCalcPriceSysCouponsItems> items) {
        this.Items = items;
    }

    private List<GSCalcPriceSysCouponsItems> Items;

    public String getCouponPolicy() {
        return CouponPolicy;
    }

    public void setCouponPolicy(String couponPolicy) {
        this.CouponPolicy = couponPolicy;
    }
}
