/*
 * Holds one priced order as plain data and does no pricing itself: each field has a getter and
 * setter that read or write it directly, with no checks and no derived values. The order points to
 * a list of GSCalcPriceItems, one per class. It also points to a GSCalcPriceCouponUsed, which
 * holds the owned GSCalcPriceCouponOwn entries. Two GSCalcPriceSysCoupons hold discount lines
 * typed GSCalcPriceSysCouponsItems. Money is kept in mixed forms, mostly String but float for
 * deposit and fee, so any sum or comparison is left to callers.
 */
package soldador.com.jion.studentapp.bean;

import com.soldador.base.entity.GSAddress;

import java.util.List;

public class GSCalcPrice {
    private String OrderCode;
    private String BookedOn;
    private String ExpiredOn;//失效时间
    private String CancelOn;//申请退材时间
    /**
     * Kept as a plain int with no conversion here. An order whose value was never set reads as 0,
     * which callers cannot tell apart from an explicit 0.
     */
    private int ExpiredAfterSeconds;//失效截止时间
    private String PaymentStatus;
    private String Tips;//待支付订单还剩xxx
    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }
    /**
     * Primitive boolean, so if nothing sets it the order reads as not payable.
     */
    private boolean Payable;//是否能够付款
    /**
     * Amounts such as this one, AmountPayable and GoldCoinAmount are stored as text exactly as
     * given. Parsing happens in callers, where a null or non-numeric string fails rather than
     * here.
     */
    private String TotalPrice;
    private String GoldCoinAmount;
    private int MemberLevel; //会员等级
    private String MaxGoldCoinAmount;//最大可用金币
    /**
     * Null until setItems is called. The getter hands back the stored list itself, so adding or
     * removing entries through it changes this order.
     */
    private List<GSCalcPriceItems> Items;
    private String ClassNum;
    private String AmountPayable;
    private String OrderClosedReason;
    private GSCalcPriceCouponUsed CouponUsedStatus; //使用优惠券
    /**
     * CDAndSysCoupons and MemberCoupons share the type GSCalcPriceSysCoupons, so a change to that
     * class reshapes both at once.
     */
    private GSCalcPriceSysCoupons CDAndSysCoupons;
    private String CouponUsedAmount;
    private String PayTime;
    private String PayType;
    private String PayTypeName;
    private String StudentCode;
    /**
     * Unlike the String amounts, this and TotalManageFee are binary floats. For example, 0.1f is
     * held as 0.100000001490116, so sums of many such values can drift by small fractions.
     */
    private float TotalDeposit; //总押金
    private float TotalManageFee;
    /**
     * Nothing here ties this flag to DeliveryAddress. The flag can be true while the address is
     * still null, so callers must check both.
     */
    private boolean NeedDeliveryAddress;
    private GSAddress DeliveryAddress;//快递地址
    private String DeliverStatus;
    private String RemainingAmount;//剩余支付金额
    private String DeliverStatusText;
    private String OrderType; //订单类型

    /**
     * Typed as a nested type of GSShoppingOrder, so this order's shape depends on that class as
     * well.
     */
    private GSShoppingOrder.ContractStatus ContractStatus;

    public GSShoppingOrder.ContractStatus getContractStatus() {
        return ContractStatus;
    }

    public void setContractStatus(GSShoppingOrder.ContractStatus contractStatus) {
        ContractStatus = contractStatus;
    }

    private GSCalcPriceSysCoupons MemberCoupons;
    /**
     * A stored count, not computed from the ComplimentaryCourses lists in Items. The two can
     * disagree if only one side is set.
     */
    private int ComplimentaryCoursesNum;
    private String XwpxUrl;

    public String getTotleVoucherAmount() {
        return TotleVoucherAmount;
    }

    public void setTotleVoucherAmount(String totleVoucherAmount) {
        TotleVoucherAmount = totleVoucherAmount;
    }

    /**
     * Declared after its accessors. Field order in Java does not affect which getter reads which
     * field.
     */
    private String TotleVoucherAmount;

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        PayTypeName = payTypeName;
    }

    public String getCancelOn() {
        return CancelOn;
    }

    public void setCancelOn(String cancelOn) {
        CancelOn = cancelOn;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getRemainingAmount() {
        return RemainingAmount;
    }

    public void setRemainingAmount(String remainingAmount) {
        RemainingAmount = remainingAmount;
    }

    public String getDeliverStatusText() {
        return DeliverStatusText;
    }

    public void setDeliverStatusText(String deliverStatusText) {
        DeliverStatusText = deliverStatusText;
    }

    public String getDeliverStatus() {
        return DeliverStatus;
    }

    public void setDeliverStatus(String deliverStatus) {
        DeliverStatus = deliverStatus;
    }

    public boolean setNeedDeliveryAddress() {
        return NeedDeliveryAddress;
    }

    public void setNeedDeliveryAddress(boolean needDeliveryAddress) {
        NeedDeliveryAddress = needDeliveryAddress;
    }

    public GSAddress getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(GSAddress deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.PaymentStatus = paymentStatus;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        this.OrderCode = orderCode;
    }

    public String getBookedOn() {
        return BookedOn;
    }

    public void setBookedOn(String bookedOn) {
        this.BookedOn = bookedOn;
    }

    public String getExpiredOn() {
        return ExpiredOn;
    }

    public void setExpiredOn(String expiredOn) {
        this.ExpiredOn = expiredOn;
    }

    /**
     * The is-prefix on a boolean gives the bean property name payable. Renaming the method changes
     * the name that bean-style tools see.
     */
    public boolean isPayable() {
        return Payable;
    }

    public void setPayable(boolean payable) {
        this.Payable = payable;
    }

    public String getGoldCoinAmount() {
        return GoldCoinAmount;
    }

    public void setGoldCoinAmount(String goldCoinAmount) {
        this.GoldCoinAmount = goldCoinAmount;
    }

    public String getCouponUsedAmount() {
        return CouponUsedAmount;
    }

    public void setCouponUsedAmount(String couponUsedAmount) {
        CouponUsedAmount = couponUsedAmount;
    }

    public String getAccountBalanceAmount() {
        return AccountBalanceAmount;
    }

    public void setAccountBalanceAmount(String accountBalanceAmount) {
        AccountBalanceAmount = accountBalanceAmount;
    }

    /**
     * Declared below its getter and setter like TotleVoucherAmount, and like every other field
     * here it is null until its setter runs.
     */
    private String AccountBalanceAmount;

    public int getExpiredAfterSeconds() {
        return ExpiredAfterSeconds;
    }

    public void setExpiredAfterSeconds(int expiredAfterSeconds) {
        this.ExpiredAfterSeconds = expiredAfterSeconds;
    }

    public String getOrderClosedReason() {
        return OrderClosedReason;
    }

    public void setOrderClosedReason(String orderClosedReason) {
        this.OrderClosedReason = orderClosedReason;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String studentCode) {
        this.StudentCode = studentCode;
    }

    public int getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.MemberLevel = memberLevel;
    }

    public GSCalcPriceSysCoupons getMemberCoupons() {
        return MemberCoupons;
    }

    public void setMemberCoupons(GSCalcPriceSysCoupons memberCoupons) {
        this.MemberCoupons = memberCoupons;
    }

    public GSCalcPriceSysCoupons getCDAndSysCoupons() {
        return CDAndSysCoupons;
    }

    public void setCDAndSysCoupons(GSCalcPriceSysCoupons CDAndSysCoupons) {
        this.CDAndSysCoupons = CDAndSysCoupons;
    }

    public List<GSCalcPriceItems> getItems() {
        return Items;
    }

    public void setItems(List<GSCalcPriceItems> items) {
        this.Items = items;
    }

    public String getClassNum() {
        return ClassNum;
    }

    public void setClassNum(String classNum) {
        this.ClassNum = classNum;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.TotalPrice = totalPrice;
    }

    public float getTotalDeposit() {
        return TotalDeposit;
    }

    public void setTotalDeposit(float totalDeposit) {
        this.TotalDeposit = totalDeposit;
    }

    public float getTotalManageFee() {
        return TotalManageFee;
    }

    public void setTotalManageFee(float totalManageFee) {
        this.TotalManageFee = totalManageFee;
    }

    public String getAmountPayable() {
        return AmountPayable;
    }

    public void setAmountPayable(String amountPayable) {
        this.AmountPayable = amountPayable;
    }

    public String getMaxGoldCoinAmount() {
        return MaxGoldCoinAmount;
    }

    public void setMaxGoldCoinAmount(String maxGoldCoinAmount) {
        this.MaxGoldCoinAmount = maxGoldCoinAmount;
    }

    public GSCalcPriceCouponUsed getCouponUsedStatus() {
        return CouponUsedStatus;
    }

    public void setCouponUsedStatus(GSCalcPriceCouponUsed couponUsedStatus) {
        this.CouponUsedStatus = couponUsedStatus;
    }

    public boolean isNeedDeliveryAddress() {
        return NeedDeliveryAddress;
    }

    public int getComplimentaryCoursesNum() {
        return ComplimentaryCoursesNum;
    }

    public void setComplimentaryCoursesNum(int complimentaryCoursesNum) {
        ComplimentaryCoursesNum = complimentaryCoursesNum;
    }

    public String getXwpxUrl() {
        return XwpxUrl;
    }

    public void setXwpxUrl(String xwpxUrl) {
        this.XwpxUrl = xwpxUrl;
    }
}
