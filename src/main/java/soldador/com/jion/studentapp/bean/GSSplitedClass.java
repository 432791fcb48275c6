/*
 * Describes one part of a class that has been split up for sale: its subject, section, begin and
 * end dates, lesson count, management fee, price and deposit, lesson range, semester, area,
 * payment icon, the number of lessons already begun, and a purchased flag. Every method reads or
 * writes one field. Counts and money are strings and dates are Date values; nothing here parses or
 * checks them. The class is Serializable, and all its fields are types that Java serialization can
 * write.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.Date;

public class GSSplitedClass implements Serializable {

	private String Name;
	private String Subject;
	private String Section;
	private Date BeginOn;
	private Date EndOn;
	/**
	 * A string here, whereas GSShoppingDivClassItem keeps LessonNum as an int; moving a value
	 * between them needs a conversion such as Integer.parseInt("5").
	 */
	private String LessonNum; // 课次数
	private String ManageFee; // 管理费
	private String Price; // 拆班价格
	private String Deposit;// 定金
	/**
	 * Not checked against LessonNum or against each other; each holds what its setter received.
	 */
	private String StartLessonNo;
	private String EndLessonNo;
	private String Semester;
	private String AreaName;
	private String PaymentIcon;
	/**
	 * A string like the other counts, so reading it as a number is left to the caller.
	 */
	private String HasBeginLesson; // 已上课次数

	/**
	 * Starts false; only setPurchased changes it.
	 */
	private boolean Purchased = false; // 是否已购买

	public String getHasBeginLesson() {
		return HasBeginLesson;
	}

	public void setHasBeginLesson(String hasBeginLesson) {
		HasBeginLesson = hasBeginLesson;
	}

	public boolean isPurchased() {
		return Purchased;
	}

	public void setPurchased(boolean purchased) {
		Purchased = purchased;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getSection() {
		return Section;
	}

	public void setSection(String section) {
		this.Section = section;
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

	public String getLessonNum() {
		return LessonNum;
	}

	public void setLessonNum(String lessonNum) {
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

}
