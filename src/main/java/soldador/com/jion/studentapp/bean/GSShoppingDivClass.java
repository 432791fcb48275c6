/*
 * Holds one class offering as a shopping screen uses it: codes, schedule, prices and lesson counts
 * kept as strings, its teachers, purchasable items, share info and flags for selection, buy type
 * and what may be changed. Every method reads or writes one field directly, except
 * getClassTypeCode, which turns a null code into an empty string. No method computes prices or
 * counts, and none keeps related fields in step, so each value is exactly what the last setter
 * stored. The old-student flag has two setters that write the same field.
 */
package soldador.com.jion.studentapp.bean;

import java.util.Date;
import java.util.List;

public class GSShoppingDivClass {
	private String ClassStatus;
	private String BeginOn;
	private String EndOn;
	private String Code;
	/**
	 * Prices are plain strings; no arithmetic or format check happens here, so any parsing into
	 * numbers is left to whoever reads them.
	 */
	private String Price;
	private String Name;
	private String Lesson;
	private String ProjectCode;
	private String Subject;
	private String Year;
	private String Semester;
	private String AreaName;
	private String AreaCode;
	private String WayOfTeaching;
	private String ClassTime;
	private String OriginalPrice;
	private String RemainingWithFinishedPrice; // 剩余总价（含已上课程）
	/**
	 * Kept separately from RemainingWithFinishedPrice; no method here derives either from the
	 * other, so both must be set for them to agree.
	 */
	private String RemainingPrice;
	private String RemainingLessonWithFinishedNum; // 剩余总课次（含已上课程）
	/**
	 * The lesson counts are independent strings; nothing here checks that HadLessonNum plus
	 * RemainingLessonNum equals RemainingLessonWithFinishedNum or LessonNum.
	 */
	private String RemainingLessonNum;
	private String HadLessonNum; // 已上课次
	private String LessonNum;
	/**
	 * Both lists stay null until their setters run, and their getters hand back the stored list
	 * itself, so changes made through a returned list show up in this object.
	 */
	private List<GSShoppingTeacherClass> Teachers;
	private List<GSShoppingDivClassItem> Items;
	private GSShareInfo ShareInfo;
	/**
	 * Starts false, so a new offering is unselected until setChecked(true).
	 */
	private boolean Checked = false;
	private boolean BuyTypeChangeable;
	private boolean ClassChangeable;
	// 是否是保留老师学生专属班级
	private boolean IsReservedForOldStudent = false;
	/**
	 * Starts true, unlike the other flags, so a new offering counts as buying by card until
	 * setCheckedBuy(false) is called.
	 */
	private boolean isCheckedBuy = true;// 是否选择点卡购买*
	/**
	 * An int that is 0 when never set, which matches neither value listed in the comment.
	 */
	private int BuyType; // /购买类型：2-报班 3-报课）
	private String BuyTypeText; // /购买类型文本*
	private boolean Removable; // 是否可移除*
	private String TimeRange; // 上课时间*
	private List<GSCourse> ComplimentaryCourses; // 赠送的课程列表*

	private String ClassTypeCode;// 1对一，1对多，班级分级（A，B，C）*

	/**
	 * A Date, whereas BeginOn and EndOn in this class are strings.
	 */
	private Date ReservedExpiredOn; // 保留特权过期时间

	private boolean ShowTextbookTips; //是否显示辅导资料文案提示

	public boolean isReservedForOldStudent() {
		return IsReservedForOldStudent;
	}

	/**
	 * Same effect as setReservedForOldStudent further down; both assign IsReservedForOldStudent.
	 */
	public void setIsReservedForOldStudent(boolean isReservedForOldStudent) {
		this.IsReservedForOldStudent = isReservedForOldStudent;
	}

	public String getTimeRange() {
		return TimeRange;
	}

	public void setTimeRange(String timeRange) {
		TimeRange = timeRange;
	}

	/**
	 * Null becomes "" only on the way out; the field itself keeps null. Example: after
	 * setClassTypeCode(null), getClassTypeCode() returns "", so callers can compare or call string
	 * methods without a null check.
	 */
	public String getClassTypeCode() {
		return ClassTypeCode == null ? "" : ClassTypeCode;
	}

	public void setClassTypeCode(String classTypeCode) {
		ClassTypeCode = classTypeCode;
	}

	public boolean isCheckedBuy() {
		return isCheckedBuy;
	}

	public void setCheckedBuy(boolean isCheckedBuy) {
		this.isCheckedBuy = isCheckedBuy;
	}

	public int getBuyType() {
		return BuyType;
	}

	public void setBuyType(int buyType) {
		BuyType = buyType;
	}

	public String getBuyTypeText() {
		return BuyTypeText;
	}

	public void setBuyTypeText(String buyTypeText) {
		BuyTypeText = buyTypeText;
	}

	public boolean isRemovable() {
		return Removable;
	}

	public void setRemovable(boolean removable) {
		Removable = removable;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getProjectCode() {
		return ProjectCode;
	}

	public void setProjectCode(String businessType) {
		ProjectCode = businessType;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getLesson() {
		return Lesson;
	}

	public void setLesson(String lesson) {
		this.Lesson = lesson;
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

	public String getAreaCode() {
		return AreaCode;
	}

	public void setAreaCode(String areaCode) {
		this.AreaCode = areaCode;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		this.AreaName = areaName;
	}

	public Date getReservedExpiredOn() {
		return ReservedExpiredOn;
	}

	public void setReservedExpiredOn(Date reservedExpiredOn) {
		this.ReservedExpiredOn = reservedExpiredOn;
	}

	public String getBeginOn() {
		return BeginOn;
	}

	public void setBeginOn(String beginOn) {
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

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		this.Code = code;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		this.Price = price;
	}

	public String getEndOn() {
		return EndOn;
	}

	public void setEndOn(String endOn) {
		this.EndOn = endOn;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public List<GSShoppingTeacherClass> getTeachers() {
		return Teachers;
	}

	public void setTeachers(List<GSShoppingTeacherClass> teachers) {
		this.Teachers = teachers;
	}

	public List<GSShoppingDivClassItem> getItems() {
		return Items;
	}

	public void setItems(List<GSShoppingDivClassItem> items) {
		this.Items = items;
	}

	public GSShareInfo getShareInfo() {
		return ShareInfo;
	}

	public void setShareInfo(GSShareInfo shareInfo) {
		this.ShareInfo = shareInfo;
	}

	public boolean isChecked() {
		return Checked;
	}

	/**
	 * The parameter named isChecked writes the Checked field; it is unrelated to isCheckedBuy.
	 */
	public void setChecked(boolean isChecked) {
		this.Checked = isChecked;
	}

	public boolean isBuyTypeChangeable() {
		return BuyTypeChangeable;
	}

	public void setBuyTypeChangeable(boolean buyTypeChangeable) {
		BuyTypeChangeable = buyTypeChangeable;
	}

	public boolean isClassChangeable() {
		return ClassChangeable;
	}

	public void setClassChangeable(boolean classChangeable) {
		ClassChangeable = classChangeable;
	}

	public String getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		OriginalPrice = originalPrice;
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

	public String getHadLessonNum() {
		return HadLessonNum;
	}

	public void setHadLessonNum(String hadLessonNum) {
		HadLessonNum = hadLessonNum;
	}

	public String getLessonNum() {
		return LessonNum;
	}

	public void setLessonNum(String lessonNum) {
		LessonNum = lessonNum;
	}

	public List<GSCourse> getComplimentaryCourses() {
		return ComplimentaryCourses;
	}

	public void setComplimentaryCourses(List<GSCourse> complimentaryCourses) {
		ComplimentaryCourses = complimentaryCourses;
	}

	/**
	 * Second setter for the same field as setIsReservedForOldStudent; the getter
	 * isReservedForOldStudent reads what either stored.
	 */
	public void setReservedForOldStudent(boolean reservedForOldStudent) {
		IsReservedForOldStudent = reservedForOldStudent;
	}

	public boolean isShowTextbookTips() {
		return ShowTextbookTips;
	}

	public void setShowTextbookTips(boolean showTextbookTips) {
		ShowTextbookTips = showTextbookTips;
	}
}
