/*
 * Summarises coupon use for an order. It holds counts of usable, unusable and selected coupons, a
 * total amount, the full list of owned GSCalcPriceCouponOwn entries, and the ids chosen. Every
 * method is a plain accessor over a single field; none of the counts is worked out from the lists,
 * so whoever fills this object must keep them consistent.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSCalcPriceCouponUsed {
    ///提示
    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    private String Tips;
    ///可使用的
    public int getUseableNum() {
        return UseableNum;
    }

    public void setUseableNum(int useableNum) {
        this.UseableNum = useableNum;
    }

    /**
     * A stored number that nothing here recounts from OwnedCoupons. For example, three usable
     * coupons in the list may still show 0 here if the count was not set.
     */
    private int UseableNum;
    ///不可使用的
    public int getUnusableNum() {
        return UnusableNum;
    }

    public void setUnusableNum(int unusableNum) {
        this.UnusableNum = unusableNum;
    }

    private int UnusableNum;
    ///已使用的,选择使用的
    public int getSelectedNum() {
        return SelectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.SelectedNum = selectedNum;
    }

    /**
     * Not tied to SelectedCouponIds. A list of two ids next to a count of 0 is accepted without
     * complaint.
     */
    private int SelectedNum;
    ///优惠券折抵金额
    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        this.Amount = amount;
    }

    /**
     * Held as float, so the same binary rounding applies as for the other float amounts.
     */
    private float Amount;
    ///所有拥有的优惠券
    public List<GSCalcPriceCouponOwn> getOwnedCoupons() {
        return OwnedCoupons;
    }

    public void setOwnedCoupons(List<GSCalcPriceCouponOwn> ownedCoupons) {
        this.OwnedCoupons = ownedCoupons;
    }

    private List<GSCalcPriceCouponOwn> OwnedCoupons;
    ///已使用的,选择优惠券列表
    public List<String> getSelectedCouponIds() {
        return SelectedCouponIds;
    }

    public void setSelectedCouponIds(List<String> selectedCouponIds) {
        this.SelectedCouponIds = selectedCouponIds;
    }

    /**
     * Null until set, and nothing checks that each id matches the CouponId of an entry in
     * OwnedCoupons.
     */
    private List<String> SelectedCouponIds;
    ///是否启用使用优惠券
    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean enabled) {
        this.Enabled = enabled;
    }

    private boolean Enabled;

    ///是否使用优惠券
    public boolean isUsedCouponByUser() {
        return UsedCouponByUser;
    }

    public void setUsedCouponByUser(boolean usedCouponByUser) {
        this.UsedCouponByUser = usedCouponByUser;
    }

    private boolean UsedCouponByUser;

    ///是否启用体验卡
    public boolean isEnableExprCard() {
        return EnableExprCard;
    }

    public void setEnableExprCard(boolean enableExprCard) {
        EnableExprCard = enableExprCard;
    }

    private boolean EnableExprCard;


}
