/*
 * Gathers counts, state codes and sub-objects in one bean: cart and unpaid-order counts, member
 * and verification codes, an evaluation, three AccountInfo states, a coupon, coin info, a tip
 * string, a nested rebate state and several booleans. Accessors only read and assign, and toString
 * prints the stored values.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class MineCountInfo implements Serializable {
    /**
     * CartItemCount and PayingOrderCount are strings, so a caller must parse them before
     * arithmetic; Integer.parseInt("3") gives 3, while a null count throws NumberFormatException.
     */
    private String CartItemCount;
    private String PayingOrderCount;
    private boolean RefundStateChanged; //是否退班状态有变化
    /**
     * These codes are two-character strings and must be compared as text:
     * "02".equals(getMemberLevel()) matches a stored "02", while "2" does not.
     */
    private String MemberLevel; //会员类型 00会员 01普通 02金牌 03银牌 04铜牌
    private String VerifyState; //认证状态:00未认证;01审核中;02已认证;03驳回
    private GSEvaluationInfo Evaluation; //学员评级
    /**
     * Account, PayingOrderState and PromoteState share the AccountInfo type but are three separate
     * references; setting one leaves the others unchanged.
     */
    private AccountInfo Account; // 0 待缴款 1待升班，2待退款，3 需要提交退班账户信息
    private AccountInfo PayingOrderState; // 1 缴退定金,2 缴退尾款,3 代办缴退权益保障金,4 代办缴退代办保留金
    private AccountInfo PromoteState; // 学员晋级金额 0 待领取 1 待结算 2
    private GSCoupon Coupon; //优惠券信息
    private GoldCoinInfo Coin;
    private String Tips; // 学员升班金额
    /**
     * RebateState is typed as MineCountInfo itself, so the bean can nest; toString prints the
     * nested object through its own toString, so a chain must end in null and must not lead back
     * to an object already in it.
     */
    private MineCountInfo RebateState; // 学员学费抵扣金额 0 待结算，1 待领取
    private GSUpgradeState UpgradeState;
    private boolean Showable;
    /**
     * The getter for IsHasClassConfirm is isHasClassConfirm() while the setter is
     * setIsHasClassConfirm(boolean); callers must use these exact names.
     */
    private boolean IsHasClassConfirm;
    private boolean NeedToCompleteRefundAccount;


    public String getTips() {
        return Tips;
    }

    public AccountInfo getPromoteState() {
        return PromoteState;
    }

    public void setPromoteState(AccountInfo promoteState) {
        PromoteState = promoteState;
    }

    public AccountInfo getPayingOrderState() {
        return PayingOrderState;
    }

    public void setPayingOrderState(AccountInfo payingOrderState) {
        PayingOrderState = payingOrderState;
    }

    public boolean isNeedToCompleteRefundAccount() {
        return NeedToCompleteRefundAccount;
    }

    public void setNeedToCompleteRefundAccount(boolean needToCompleteRefundAccount) {
        NeedToCompleteRefundAccount = needToCompleteRefundAccount;
    }

    public MineCountInfo getRebateState() {
        return RebateState;
    }

    public void setRebateState(MineCountInfo rebateState) {
        RebateState = rebateState;
    }

    public boolean isShowable() {
        return Showable;
    }

    public void setShowable(boolean showable) {
        Showable = showable;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public String getVerifyState() {
        return VerifyState;
    }

    public void setVerifyState(String verifyState) {
        VerifyState = verifyState;
    }

    public String getCartItemCount() {
        return CartItemCount;
    }

    public void setCartItemCount(String cartItemCount) {
        CartItemCount = cartItemCount;
    }

    public String getPayingOrderCount() {
        return PayingOrderCount;
    }

    public void setPayingOrderCount(String payingOrderCount) {
        PayingOrderCount = payingOrderCount;
    }

    public boolean isRefundStateChanged() {
        return RefundStateChanged;
    }

    public void setRefundStateChanged(boolean refundStateChanged) {
        RefundStateChanged = refundStateChanged;
    }

    public String getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        MemberLevel = memberLevel;
    }

    public GSEvaluationInfo getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(GSEvaluationInfo evaluation) {
        Evaluation = evaluation;
    }

    public AccountInfo getAccount() {
        return Account;
    }

    public void setAccount(AccountInfo account) {
        Account = account;
    }

    public GSCoupon getCoupon() {
        return Coupon;
    }

    public void setCoupon(GSCoupon coupon) {
        Coupon = coupon;
    }

    public GoldCoinInfo getCoin() {
        return Coin;
    }

    public void setCoin(GoldCoinInfo coin) {
        Coin = coin;
    }

    public GSUpgradeState getUpgradeState() {
        return UpgradeState;
    }

    public void setUpgradeState(GSUpgradeState upgradeState) {
        UpgradeState = upgradeState;
    }

    public boolean isHasClassConfirm() {
        return IsHasClassConfirm;
    }

    public void setIsHasClassConfirm(boolean isHasClassConfirm) {
        IsHasClassConfirm = isHasClassConfirm;
    }

    /**
     * Prints sixteen fields; NeedToCompleteRefundAccount is not among them, so output from
     * toString does not show it.
     */
    @Override
    public String toString() {
        return "MineCountInfo{" +
                "CartItemCount='" + CartItemCount + '\'' +
                ", PayingOrderCount='" + PayingOrderCount + '\'' +
                ", RefundStateChanged=" + RefundStateChanged +
                ", MemberLevel='" + MemberLevel + '\'' +
                ", VerifyState='" + VerifyState + '\'' +
                ", Evaluation=" + Evaluation +
                ", Account=" + Account +
                ", PayingOrderState=" + PayingOrderState +
                ", PromoteState=" + PromoteState +
                ", Coupon=" + Coupon +
                ", Coin=" + Coin +
                ", Tips='" + Tips + '\'' +
                ", RebateState=" + RebateState +
                ", UpgradeState=" + UpgradeState +
                ", Showable=" + Showable +
                ", IsHasClassConfirm=" + IsHasClassConfirm +
                '}';
    }
}
