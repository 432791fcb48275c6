/*
 * Describes one purchasable segment of a class: a lesson range with a count, begin and end dates,
 * price and fee strings, display values such as icon, payment icon and background, and states for
 * enabled, checked, highlighted background and purchased. Each method just reads or writes its
 * field. The class is Serializable, so instances can be written with Java object serialization;
 * its String, Date, int and boolean fields all serialize.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.Date;

public class GSShoppingDivClassItem implements Serializable {
	/**
	 * The start and end lesson numbers are strings while LessonNum is an int; nothing ties them
	 * together, so a range of "1" to "5" reports 5 only if setLessonNum(5) is also called.
	 */
	private String StartLessonNo;
	private String EndLessonNo;
	private int LessonNum;
	private Date BeginOn;
	private Date EndOn;
	private String Price;
	private String Year;
	private String Section;
	private String Deposit;
	private String ManageFee;
	private String Icon;
	private String ClassTime;
	private String Address;

	/**
	 * Starts false, so a new item is not enabled until setEnable(true).
	 */
	private boolean Enable = false;
	private String DisabledTips;
	/**
	 * Checked and the background flag are separate and both start false; setting one never changes
	 * the other.
	 */
	private boolean isChecked = false;
	private String PaymentIcon;
	private String BG;
	// 是否选中背景反紫
	private boolean isBgRed = false;

	private String Semester;
	private String Subject;
	private String AreaName;

	// 划线价
	private String OriginalPrice;

	private String WayOfTeaching;// 上课方式
	/**
	 * Starts false; only setPurchased changes it.
	 */
	private boolean Purchased = false;// 是否已购买(true:已购买,false:未购买)
	private String TimeRange;// 上课时间

	public String getTimeRange() {
		return TimeRange;
	}

	public String getWayOfTeaching() {
		return WayOfTeaching;
	}

	public void setWayOfTeaching(String wayOfTeaching) {
		WayOfTeaching = wayOfTeaching;
	}

	public void setTimeRange(String timeRange) {
		TimeRange = timeRange;
	}

	public boolean isPurchased() {
		return Purchased;
	}

	/**
	 * The parameter named isPurchased writes the Purchased field.
	 */
	public void setPurchased(boolean isPurchased) {
		Purchased = isPurchased;
	}

	public String getSection() {
		return Section;
	}

	public void setSection(String section) {
		this.Section = section;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		this.Year = year;
	}

	public Date getBeginOn() {
		return BeginOn;
	}

	public void setBeginOn(Date beginOn) {
		this.BeginOn = beginOn;
	}

	public Date getEndOn() {
		return EndOn;
	}

	public void setEndOn(Date endOn) {
		this.EndOn = endOn;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		this.Price = price;
	}

	public String getStartLessonNo() {
		return StartLessonNo;
	}

	public void setStartLessonNo(String startLessonNo) {
		this.StartLessonNo = startLessonNo;
	}

	public String getEndLessonNo() {
		return EndLessonNo;
	}

	public void setEndLessonNo(String endLessonNo) {
		this.EndLessonNo = endLessonNo;
	}

	public int getLessonNum() {
		return LessonNum;
	}

	public void setLessonNum(int lessonNum) {
		this.LessonNum = lessonNum;
	}

	public String getDeposit() {
		return Deposit;
	}

	public void setDeposit(String deposit) {
		this.Deposit = deposit;
	}

	public String getManageFee() {
		return ManageFee;
	}

	public void setManageFee(String manageFee) {
		this.ManageFee = manageFee;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isBgRed() {
		return isBgRed;
	}

	public void setBgRed(boolean isBgRed) {
		this.isBgRed = isBgRed;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		this.AreaName = areaName;
	}

	public String getSemester() {
		return Semester;
	}

	public void setSemester(String semester) {
		this.Semester = semester;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		this.Subject = subject;
	}

	public String getPaymentIcon() {
		return PaymentIcon;
	}

	public void setPaymentIcon(String paymentIcon) {
		this.PaymentIcon = paymentIcon;
	}

	public String getBG() {
		return BG;
	}

	public void setBG(String bG) {
		this.BG = bG;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getClassTime() {
		return ClassTime;
	}

	public void setClassTime(String classTime) {
		this.ClassTime = classTime;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		this.Icon = icon;
	}

	public boolean isEnable() {
		return Enable;
	}

	public void setEnable(boolean enable) {
		this.Enable = enable;
	}

	public String getDisabledTips() {
		return DisabledTips;
	}

	public void setDisabledTips(String disabledTips) {
		this.DisabledTips = disabledTips;
	}

	public String getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		OriginalPrice = originalPrice;
	}
}
