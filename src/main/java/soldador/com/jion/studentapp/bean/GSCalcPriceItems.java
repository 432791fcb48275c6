/*
 * Describes one class line within an order. It carries schedule and teaching details, price parts,
 * coupon lines, sub-items, teachers, delivery state, gift courses, and transfer and drop details.
 * The accessors read and write single fields only. toString is the one method with logic, building
 * a readable dump from most of the fields. Amounts and counts mix String, int and float, so
 * callers parse or convert as needed.
 */
package soldador.com.jion.studentapp.bean;

import com.soldador.study.entity.ClassQrCodeEntity;

import java.util.Date;
import java.util.List;

public class GSCalcPriceItems {
    private String ClassCode; //班级code
    private String Semester; //学期名称
    private String WayOfTeaching; //教学方式
    private String AreaName; //学区名称
    /**
     * BeginOn and EndOn are Date objects, while ClassTime is free text, so a schedule is split
     * across two forms.
     */
    private Date BeginOn; //开课时间
    private String ClassStatus; //班级状态
    private String ClassTime; //上课时间
    /**
     * Price, ManageFee and Deposit are text; MaxGoldCoinPayAmount is float and RegLessonNum is
     * int, so totals need conversion from several types.
     */
    private String Price; //小课金额
    private String ManageFee; //课程服务费（管理费）
    private String Deposit; //押金

    private Date EndOn;
    /// 班级名称
    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        this.ClassName = className;
    }

    public String getStartLessonNo() {
        return StartLessonNo;
    }

    public void setStartLessonNo(String startLessonNo) {
        this.StartLessonNo = startLessonNo;
    }

    /**
     * Reads 0 when the value was never set, which looks the same as zero lessons.
     */
    public int getRegLessonNum() {
        return RegLessonNum;
    }

    public void setRegLessonNum(int regLessonNum) {
        this.RegLessonNum = regLessonNum;
    }

    public float getMaxGoldCoinPayAmount() {
        return MaxGoldCoinPayAmount;
    }

    public void setMaxGoldCoinPayAmount(float maxGoldCoinPayAmount) {
        this.MaxGoldCoinPayAmount = maxGoldCoinPayAmount;
    }

    private String ClassName;
    /// 开始上课课次
    private String StartLessonNo;
    /// 可报名课次数量
    private int RegLessonNum;
    /// 最大可抵扣金币数量
    private float MaxGoldCoinPayAmount;
    ///优惠券折抵明细
    public List<GSCalcPriceSysCouponsItems> getCoupons() {
        return Coupons;
    }

    public void setCoupons(List<GSCalcPriceSysCouponsItems> coupons) {
        this.Coupons = coupons;
    }

    /**
     * Uses the same element type as GSCalcPriceSysCoupons.Items, so one line class serves both the
     * order-wide and the per-class discount lists.
     */
    private List<GSCalcPriceSysCouponsItems> Coupons;
    private List<GSShoppingDivClassItem> Items;
    private List<GSShoppingTeacherClass> Teachers; //老师
    ///送达信息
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

    private String DeliverStatusText;
    private String DeliverStatus; //送达状态
    ///赠课信息
    public List<GSCourse> getComplimentaryCourses() {
        return ComplimentaryCourses;
    }

    public void setComplimentaryCourses(List<GSCourse> complimentaryCourses) {
        this.ComplimentaryCourses = complimentaryCourses;
    }

    private List<GSCourse> ComplimentaryCourses;
    /**
     * The only field here with an explicit starting value; a new instance has it false.
     */
    private boolean showMoreComplimentary=false;


    private String ApplyDropStatus;//申请退课状态
    /**
     * Kept as text, like TransferTimes and TransferTimesBalance, so no arithmetic on these is
     * possible without parsing.
     */
    private String  RemainLesson;//剩余课程
    private  String BuyType;//购买方式
    private  String BuyTypeText;//购买方式文本
    private String CardCode;//刷卡编码

   private String TranTips;//转让次数提示
   private String CancelTips;//退课提示
   private String ApplyWithdrawOrderId;

    public ClassQrCodeEntity getQR() {
        return QR;
    }

    public void setQR(ClassQrCodeEntity QR) {
        this.QR = QR;
    }

    /**
     * Declared after some accessors and before others. Field placement has no effect on behaviour.
     */
    private ClassQrCodeEntity QR;
    public String getTranTips() {
        return TranTips;
    }

    public void setTranTips(String tranTips) {
        TranTips = tranTips;
    }

    public String getCancelTips() {
        return CancelTips;
    }

    public void setCancelTips(String cancelTips) {
        CancelTips = cancelTips;
    }

    public String getApplyWithdrawOrderId() {
        return ApplyWithdrawOrderId;
    }

    public void setApplyWithdrawOrderId(String applyWithdrawOrderId) {
        ApplyWithdrawOrderId = applyWithdrawOrderId;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getTransferTimesBalance() {
        return TransferTimesBalance;
    }

    public void setTransferTimesBalance(String transferTimesBalance) {
        TransferTimesBalance = transferTimesBalance;
    }

    private String TransferTimesBalance;


   /**
    * A stored string with no link to TransferTimesBalance; nothing here checks that the two add
    * up.
    */
   private String TransferTimes;//已转出次数

    public  List<DeliverInfoEntity> getDeliverInfos() {
        return DeliverInfos;
    }

    public void setDeliverInfos( List<DeliverInfoEntity> deliverInfos) {
        DeliverInfos = deliverInfos;
    }

    /**
     * Null until set. The getter returns the stored list itself rather than a copy.
     */
    private  List<DeliverInfoEntity> DeliverInfos;

    public String getTransferTimes() {
        return TransferTimes;
    }

    public void setTransferTimes(String transferTimes) {
        TransferTimes = transferTimes;
    }

    public String getApplyDropStatus() {
        return ApplyDropStatus;
    }

    public void setApplyDropStatus(String applyDropStatus) {
        ApplyDropStatus = applyDropStatus;
    }

    public String getRemainLesson() {
        return RemainLesson;
    }

    public void setRemainLesson(String remainLesson) {
        RemainLesson = remainLesson;
    }

    public String getBuyType() {
        return BuyType;
    }

    public void setBuyType(String buyType) {
        BuyType = buyType;
    }

    public String getBuyTypeText() {
        return BuyTypeText;
    }

    public void setBuyTypeText(String buyTypeText) {
        BuyTypeText = buyTypeText;
    }

    public List<GSShoppingDivClassItem> getItems() {
        return Items;
    }

    public void setItems(List<GSShoppingDivClassItem> items) {
        this.Items = items;
    }

    public List<GSShoppingTeacherClass> getTeachers() {
        return Teachers;
    }

    public void setTeachers(List<GSShoppingTeacherClass> teachers) {
        this.Teachers = teachers;
    }

    public boolean isShowMoreComplimentary() {
        return showMoreComplimentary;
    }

    public void setShowMoreComplimentary(boolean showMoreComplimentary) {
        this.showMoreComplimentary = showMoreComplimentary;
    }
    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        this.ClassCode = classCode;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        this.Semester = semester;
    }

    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(String wayOfTeaching) {
        this.WayOfTeaching = wayOfTeaching;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        this.AreaName = areaName;
    }

    public Date getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(Date beginOn) {
        this.BeginOn = beginOn;
    }

    public String getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(String classStatus) {
        this.ClassStatus = classStatus;
    }

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String classTime) {
        this.ClassTime = classTime;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getManageFee() {
        return ManageFee;
    }

    public void setManageFee(String manageFee) {
        this.ManageFee = manageFee;
    }

    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String deposit) {
        this.Deposit = deposit;
    }

    public Date getEndOn() {
        return EndOn;
    }

    public void setEndOn(Date endOn) {
        this.EndOn = endOn;
    }

    /**
     * Prints most fields in declaration order. QR, TranTips, CancelTips, ApplyWithdrawOrderId and
     * DeliverInfos are left out, so a newly added field only appears if it is appended here.
     */
    @Override
    public String toString() {
        // Strings are wrapped in single quotes, while numbers, dates and lists are not. For
        // ClassCode "A1" and RegLessonNum 3, the text contains ClassCode='A1' and RegLessonNum=3.
        // A null String prints as 'null' and a null list as null.
        return "GSCalcPriceItems{" +
                "ClassCode='" + ClassCode + '\'' +
                ", Semester='" + Semester + '\'' +
                ", WayOfTeaching='" + WayOfTeaching + '\'' +
                ", AreaName='" + AreaName + '\'' +
                ", BeginOn=" + BeginOn +
                ", ClassStatus='" + ClassStatus + '\'' +
                ", ClassTime='" + ClassTime + '\'' +
                ", Price='" + Price + '\'' +
                ", ManageFee='" + ManageFee + '\'' +
                ", Deposit='" + Deposit + '\'' +
                ", EndOn=" + EndOn +
                ", ClassName='" + ClassName + '\'' +
                ", StartLessonNo='" + StartLessonNo + '\'' +
                ", RegLessonNum=" + RegLessonNum +
                ", MaxGoldCoinPayAmount=" + MaxGoldCoinPayAmount +
                ", Coupons=" + Coupons +
                ", Items=" + Items +
                ", Teachers=" + Teachers +
                ", DeliverStatusText='" + DeliverStatusText + '\'' +
                ", DeliverStatus='" + DeliverStatus + '\'' +
                ", ComplimentaryCourses=" + ComplimentaryCourses +
                ", showMoreComplimentary=" + showMoreComplimentary +
                ", ApplyDropStatus='" + ApplyDropStatus + '\'' +
                ", RemainLesson='" + RemainLesson + '\'' +
                ", BuyType='" + BuyType + '\'' +
                ", BuyTypeText='" + BuyTypeText + '\'' +
                ", CardCode='" + CardCode + '\'' +
                ", TransferTimesBalance='" + TransferTimesBalance + '\'' +
                ", TransferTimes='" + TransferTimes + '\'' +
                '}';
    }
}
