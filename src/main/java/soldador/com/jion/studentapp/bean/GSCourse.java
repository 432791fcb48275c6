/*
 * Holds one course or class entry as a plain mutable bean. Each private field is reached only
 * through a public getter and setter that read or replace it directly, with no checks, conversion
 * or derived values. Three fields are lists of GSCourse itself (Records, ComplimentaryCourses,
 * Recommends), so one instance can carry a tree of nested courses. Many counts and prices are kept
 * as Strings and dates as java.util.Date. Because the class implements Serializable, Java
 * serialization walks every non-null field, nested courses included.
 */
package soldador.com.jion.studentapp.bean;

import com.soldador.web.entity.ShareEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Field declarations are spread through the body, some placed after their own accessors. Java
 * fields are visible across the whole class, so their position does not affect access. Only the
 * implicit no-argument constructor exists, so every field starts at its Java default unless it has
 * an initialiser.
 */
public class GSCourse implements Serializable {
    /**
     * Dates are java.util.Date, which is mutable. The getters return the stored instance, so
     * changing a returned Date also changes this course.
     */
    private Date ClassBeginDate;
    private Date ClassEndDate;
    private String ContractUrl;
    private String ShowStatusName;
    /**
     * Records holds further GSCourse objects, which makes the type recursive. A list that was
     * never set stays null, so callers must check for null before iterating.
     */
    private List<GSCourse> Records;
    private String Id;
    private String InfoText;
    private String TimeTips;
    private Date RecordTime;
    private String OrderId;
    /**
     * Explicitly false, which is also Java's default for a boolean. The other boolean fields
     * without an initialiser start false as well.
     */
    private boolean EnableBuyAll=false;
    private String TeacherNames;
    /**
     * RemainingLesson, RemainingLessonNum and RemainingLessonWithFinishedNum are separate fields.
     * Setting one leaves the others as they were.
     */
    private String RemainingLesson;
    private String BuyTypeText;
    private String ExitOn;
    /**
     * LessonCount, LessonCnt and LessonNum are three independent text fields. This class never
     * copies one into another, so a reader must use the one the data source fills.
     */
    private String LessonCount;
    private Date BeginSignUpOn;
    private Date ReservingOn;
    private String ClassTypeCode;
    /**
     * Like Records and Recommends, this is a list of nested GSCourse objects. Serializing this
     * course also serializes every course held in these lists.
     */
    private List<GSCourse> ComplimentaryCourses;
    private String Year;
    private boolean HasQualification;
    private boolean Purchased;
    private String Url;
    private String CourseId;
    private String LessonCnt;
    private List<String>PublicityPhotos;
    private String TargetGroup;
    private String TrainingTarget;
    /**
     * Counts and prices here are Strings, not numbers. Nothing in this class parses or formats
     * them, so any arithmetic needs conversion by the caller, which must also handle null or
     * non-numeric text.
     */
    private String RemainingLessonNum;
    private String RemainingLessonWithFinishedNum;
    private String RemainingPrice;
    private String RemainingWithFinishedPrice;

    /**
     * Videos, Evaluations and Services hold other bean types. They are stored and returned as the
     * same list references, with no copying.
     */
    private List<GSVideos>Videos;

    private List<GSAdvice>Evaluations;
    private List<GSCourse>Recommends;
    /**
     * ShareEntity comes from another package. For Java serialization of a GSCourse to succeed,
     * each non-null element here must itself be serializable, as must every other object this
     * course references.
     */
    private List<ShareEntity>Services;
    private String  HadLessonNum;
    private String DeliverStatus;
    private String DeliverStatusText;
    /**
     * Location is an object, while AreaCode and AreaName are separate Strings. Setting one does
     * not update the others.
     */
    private GSAreas2 Location;
    private String HandoutsShowType;
    private String AreaCode;
    private String ReserveStatus;
    private List<GSCoupons> CouponStats;
    /**
     * Unlike the other fields, canSee starts with a lower-case letter. That is why its setter
     * writes this.canSee, to get past the parameter of the same name.
     */
    private boolean canSee=false;
    private String  ConsumedAmount;
    /**
     * HasBeginLesson, HasEndLesson and ExistInShoppingCart hold text rather than booleans.
     * Checking them is a string comparison, and an unset one is null rather than false.
     */
    private String  HasBeginLesson;
    private String Tips;
    private String TransferTimesBalance;
    private GSNormal ShareInfo;
    /**
     * Lesson is a single LessonEntity, while Syllabi further down is a list of the same type. The
     * two are stored independently.
     */
    private LessonEntity Lesson;
    private String AdjustTimesBalance;
    private String ClassName;
    private String HasEndLessonNum;
    private String HasEndLesson;
    private String Status;
    /**
     * Items is a list of GSSplitedClass, not of GSCourse, so it does not nest courses the way
     * Records does.
     */
    private List<GSSplitedClass> Items;
    private String ShareUrl;
    private String CardCode;
    private String ApplyWithdrawStatus;
    /**
     * CdInfos is a list of SaleRulerEntity and Features is a single one. Neither is derived from
     * the other.
     */
    private List<SaleRulerEntity>CdInfos;
    private SaleRulerEntity Features;
    private List<LessonEntity>Syllabi;
    private boolean ExistInWishList;

    /**
     * Reads ClassCode, which is declared just below its accessors. It stays null until
     * setClassCode is called.
     */
    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    private String ClassCode;

    public Date getClassBeginDate() {
        return ClassBeginDate;
    }

    public void setClassBeginDate(Date classBeginDate) {
        ClassBeginDate = classBeginDate;
    }

    public Date getClassEndDate() {
        return ClassEndDate;
    }

    public void setClassEndDate(Date classEndDate) {
        ClassEndDate = classEndDate;
    }

    public String getContractUrl() {
        return ContractUrl;
    }

    public void setContractUrl(String contractUrl) {
        ContractUrl = contractUrl;
    }


    public String getShowStatusName() {
        return ShowStatusName;
    }

    public void setShowStatusName(String showStatusName) {
        ShowStatusName = showStatusName;
    }


    /**
     * Returns the stored list itself, not a copy. Adding or removing elements through the result
     * changes this course.
     */
    public List<GSCourse> getRecords() {
        return Records;
    }

    /**
     * Stores the caller's list reference. Later changes the caller makes to that list show up in
     * this course.
     */
    public void setRecords(List<GSCourse> records) {
        Records = records;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInfoText() {
        return InfoText;
    }

    public void setInfoText(String infoText) {
        InfoText = infoText;
    }

    public String getTimeTips() {
        return TimeTips;
    }

    public void setTimeTips(String timeTips) {
        TimeTips = timeTips;
    }

    public Date getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(Date recordTime) {
        RecordTime = recordTime;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public boolean isEnableBuyAll() {
        return EnableBuyAll;
    }

    public void setEnableBuyAll(boolean enableBuyAll) {
        EnableBuyAll = enableBuyAll;
    }

    public String getTeacherNames() {
        return TeacherNames;
    }

    public void setTeacherNames(String teacherNames) {
        TeacherNames = teacherNames;
    }

    public String getRemainingLesson() {
        return RemainingLesson;
    }

    public void setRemainingLesson(String remainingLesson) {
        RemainingLesson = remainingLesson;
    }

    public String getBuyTypeText() {
        return BuyTypeText;
    }

    public void setBuyTypeText(String buyTypeText) {
        BuyTypeText = buyTypeText;
    }

    public String getExitOn() {
        return ExitOn;
    }

    public void setExitOn(String exitOn) {
        ExitOn = exitOn;
    }

    public String getLessonCount() {
        return LessonCount;
    }

    public void setLessonCount(String lessonCount) {
        LessonCount = lessonCount;
    }

    public Date getBeginSignUpOn() {
        return BeginSignUpOn;
    }

    public void setBeginSignUpOn(Date beginSignUpOn) {
        BeginSignUpOn = beginSignUpOn;
    }

    public Date getReservingOn() {
        return ReservingOn;
    }

    public void setReservingOn(Date reservingOn) {
        ReservingOn = reservingOn;
    }

    public String getClassTypeCode() {
        return ClassTypeCode;
    }

    public void setClassTypeCode(String classTypeCode) {
        ClassTypeCode = classTypeCode;
    }

    /**
     * Returns the nested list as stored. It may be null when no complimentary courses were set.
     */
    public List<GSCourse> getComplimentaryCourses() {
        return ComplimentaryCourses;
    }

    public void setComplimentaryCourses(List<GSCourse> complimentaryCourses) {
        ComplimentaryCourses = complimentaryCourses;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public boolean isHasQualification() {
        return HasQualification;
    }

    public void setHasQualification(boolean hasQualification) {
        HasQualification = hasQualification;
    }

    public boolean isPurchased() {
        return Purchased;
    }

    public void setPurchased(boolean purchased) {
        Purchased = purchased;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getLessonCnt() {
        return LessonCnt;
    }

    public void setLessonCnt(String lessonCnt) {
        LessonCnt = lessonCnt;
    }

    public List<String> getPublicityPhotos() {
        return PublicityPhotos;
    }

    public void setPublicityPhotos(List<String> publicityPhotos) {
        PublicityPhotos = publicityPhotos;
    }

    public String getTargetGroup() {
        return TargetGroup;
    }

    public void setTargetGroup(String targetGroup) {
        TargetGroup = targetGroup;
    }

    public String getTrainingTarget() {
        return TrainingTarget;
    }

    public void setTrainingTarget(String trainingTarget) {
        TrainingTarget = trainingTarget;
    }

    public String getRemainingLessonNum() {
        return RemainingLessonNum;
    }

    public void setRemainingLessonNum(String remainingLessonNum) {
        RemainingLessonNum = remainingLessonNum;
    }

    public String getRemainingLessonWithFinishedNum() {
        return RemainingLessonWithFinishedNum;
    }

    public void setRemainingLessonWithFinishedNum(String remainingLessonWithFinishedNum) {
        RemainingLessonWithFinishedNum = remainingLessonWithFinishedNum;
    }

    public String getRemainingPrice() {
        return RemainingPrice;
    }

    public void setRemainingPrice(String remainingPrice) {
        RemainingPrice = remainingPrice;
    }

    public String getRemainingWithFinishedPrice() {
        return RemainingWithFinishedPrice;
    }

    public void setRemainingWithFinishedPrice(String remainingWithFinishedPrice) {
        RemainingWithFinishedPrice = remainingWithFinishedPrice;
    }

    public List<GSVideos> getVideos() {
        return Videos;
    }

    public void setVideos(List<GSVideos> videos) {
        Videos = videos;
    }

    public List<GSAdvice> getEvaluations() {
        return Evaluations;
    }

    public void setEvaluations(List<GSAdvice> evaluations) {
        Evaluations = evaluations;
    }

    /**
     * Returns the stored list of recommended GSCourse objects. Each element can again hold its own
     * Records or Recommends.
     */
    public List<GSCourse> getRecommends() {
        return Recommends;
    }

    public void setRecommends(List<GSCourse> recommends) {
        Recommends = recommends;
    }

    public List<ShareEntity> getServices() {
        return Services;
    }

    public void setServices(List<ShareEntity> services) {
        Services = services;
    }

    public String getHadLessonNum() {
        return HadLessonNum;
    }

    public void setHadLessonNum(String hadLessonNum) {
        HadLessonNum = hadLessonNum;
    }

    public String getDeliverStatus() {
        return DeliverStatus;
    }

    public void setDeliverStatus(String deliverStatus) {
        DeliverStatus = deliverStatus;
    }

    public String getDeliverStatusText() {
        return DeliverStatusText;
    }

    public void setDeliverStatusText(String deliverStatusText) {
        DeliverStatusText = deliverStatusText;
    }

    /**
     * Returns the stored GSAreas2 instance. Changes made to it through this reference are seen by
     * this course.
     */
    public GSAreas2 getLocation() {
        return Location;
    }

    public void setLocation(GSAreas2 location) {
        Location = location;
    }

    public String getHandoutsShowType() {
        return HandoutsShowType;
    }

    public void setHandoutsShowType(String handoutsShowType) {
        HandoutsShowType = handoutsShowType;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getReserveStatus() {
        return ReserveStatus;
    }

    public void setReserveStatus(String reserveStatus) {
        ReserveStatus = reserveStatus;
    }

    public List<GSCoupons> getCouponStats() {
        return CouponStats;
    }

    public void setCouponStats(List<GSCoupons> couponStats) {
        CouponStats = couponStats;
    }

    public boolean isCanSee() {
        return canSee;
    }

    public void setCanSee(boolean canSee) {
        this.canSee = canSee;
    }

    public String getConsumedAmount() {
        return ConsumedAmount;
    }

    public void setConsumedAmount(String consumedAmount) {
        ConsumedAmount = consumedAmount;
    }

    public String getHasBeginLesson() {
        return HasBeginLesson;
    }

    public void setHasBeginLesson(String hasBeginLesson) {
        HasBeginLesson = hasBeginLesson;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public String getTransferTimesBalance() {
        return TransferTimesBalance;
    }

    public void setTransferTimesBalance(String transferTimesBalance) {
        TransferTimesBalance = transferTimesBalance;
    }

    public GSNormal getShareInfo() {
        return ShareInfo;
    }

    public void setShareInfo(GSNormal shareInfo) {
        ShareInfo = shareInfo;
    }

    public LessonEntity getLesson() {
        return Lesson;
    }

    public void setLesson(LessonEntity lesson) {
        Lesson = lesson;
    }

    public String getAdjustTimesBalance() {
        return AdjustTimesBalance;
    }

    public void setAdjustTimesBalance(String adjustTimesBalance) {
        AdjustTimesBalance = adjustTimesBalance;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getHasEndLessonNum() {
        return HasEndLessonNum;
    }

    public void setHasEndLessonNum(String hasEndLessonNum) {
        HasEndLessonNum = hasEndLessonNum;
    }

    public String getHasEndLesson() {
        return HasEndLesson;
    }

    public void setHasEndLesson(String hasEndLesson) {
        HasEndLesson = hasEndLesson;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Returns the stored GSSplitedClass list, or null if it was never set.
     */
    public List<GSSplitedClass> getItems() {
        return Items;
    }

    public void setItems(List<GSSplitedClass> items) {
        Items = items;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getApplyWithdrawStatus() {
        return ApplyWithdrawStatus;
    }

    public void setApplyWithdrawStatus(String applyWithdrawStatus) {
        ApplyWithdrawStatus = applyWithdrawStatus;
    }

    public List<SaleRulerEntity> getCdInfos() {
        return CdInfos;
    }

    public void setCdInfos(List<SaleRulerEntity> cdInfos) {
        CdInfos = cdInfos;
    }

    public List<LessonEntity> getSyllabi() {
        return Syllabi;
    }

    public void setSyllabi(List<LessonEntity> syllabi) {
        Syllabi = syllabi;
    }

    public SaleRulerEntity getFeatures() {
        return Features;
    }

    public void setFeatures(SaleRulerEntity features) {
        Features = features;
    }

    public boolean isExistInWishList() {
        return ExistInWishList;
    }

    public void setExistInWishList(boolean existInWishList) {
        ExistInWishList = existInWishList;
    }

    /**
     * Reads Buyable, which is declared further down with the later block of fields. It is false
     * until setBuyable is called.
     */
    public boolean isBuyable() {
        return Buyable;
    }

    public void setBuyable(boolean buyable) {
        Buyable = buyable;
    }

    public String getToastText() {
        return ToastText;
    }

    public void setToastText(String toastText) {
        ToastText = toastText;
    }

    public List<TeacherEntity> getTeachers() {
        return Teachers;
    }

    public void setTeachers(List<TeacherEntity> teachers) {
        Teachers = teachers;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(String wayOfTeaching) {
        WayOfTeaching = wayOfTeaching;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public Date getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(Date beginOn) {
        BeginOn = beginOn;
    }

    public String getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(String classStatus) {
        ClassStatus = classStatus;
    }

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String classTime) {
        ClassTime = classTime;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    /**
     * Price, OriginalPrice, Deposit and ManageFee are each kept exactly as the given text. No
     * total or discount is computed from them here.
     */
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String deposit) {
        Deposit = deposit;
    }

    public String getManageFee() {
        return ManageFee;
    }

    public void setManageFee(String manageFee) {
        ManageFee = manageFee;
    }

    /**
     * A second block of fields, declared after most of the accessors. Their position has no effect
     * on how the accessors reach them.
     */
    private boolean Buyable;
    private String ToastText;
    private List<TeacherEntity> Teachers;
    private String Semester;
    private String WayOfTeaching;
    private String AreaName;
    private Date BeginOn;
    private String ClassStatus;
    private String ClassTime;
    private String Code;
    private String Price;
    private String OriginalPrice;
    private String Deposit;
    private String ManageFee;
    /**
     * EndOn and BeginOn are independent Dates. Nothing here checks how one relates to the other.
     */
    private Date EndOn;
    private String ExistInShoppingCart;

    public Date getEndOn() {
        return EndOn;
    }

    public void setEndOn(Date endOn) {
        EndOn = endOn;
    }

    public String getExistInShoppingCart() {
        return ExistInShoppingCart;
    }

    public void setExistInShoppingCart(String existInShoppingCart) {
        ExistInShoppingCart = existInShoppingCart;
    }

    /**
     * IsLongterm and Enabled start false until their setters run. CouponUsedAmount and
     * DisabledTips start null.
     */
    private boolean IsLongterm;
    private String CouponUsedAmount;
    private boolean Enabled;
    private String DisabledTips;

    private String Name;
    private String LessonNum;//课程数量

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(String lessonNum) {
        LessonNum = lessonNum;
    }

    /**
     * The accessor names for IsLongterm differ: the getter is isLongterm and the setter is
     * setIsLongterm. Code that finds accessors by property name must look them up as longterm and
     * isLongterm respectively.
     */
    public boolean isLongterm() {
        return IsLongterm;
    }

    public void setIsLongterm(boolean isLongterm) {
        IsLongterm = isLongterm;
    }

    public String getCouponUsedAmount() {
        return CouponUsedAmount;
    }

    public void setCouponUsedAmount(String couponUsedAmount) {
        CouponUsedAmount = couponUsedAmount;
    }

    /**
     * Enabled and DisabledTips are stored apart. Setting Enabled to true does not clear
     * DisabledTips.
     */
    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public String getDisabledTips() {
        return DisabledTips;
    }

    public void setDisabledTips(String disabledTips) {
        DisabledTips = disabledTips;
    }
}
