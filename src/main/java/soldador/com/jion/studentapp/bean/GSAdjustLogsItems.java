/*
 * Represents one entry in a class-change log: the order and card it belongs to, the course name,
 * semester, topic and lesson, when it was created, and the two GSAdjustLogsIN sides it moved
 * between. The three flags Valid, Adjustable and Cancelable are all false until set.
 * GSAdjustLogsPar holds a list of these entries as one page of results.
 */
package soldador.com.jion.studentapp.bean;

import java.util.Date;

public class GSAdjustLogsItems {
	private String OrderId;
	/**
	 * AdjustIn and AdjustOut are separate GSAdjustLogsIN objects, and each stays null until its
	 * own setter is called.
	 */
	private GSAdjustLogsIN AdjustIn;
	private GSAdjustLogsIN AdjustOut;
	private String CardCode;
	private String WayOfTeaching;  //直播、VIP面授、异校面授等（待定）
	/**
	 * LessonNo is a String here, while GSAdjustLogsIN keeps its LessonNo as an int, so comparing
	 * the two needs a conversion first.
	 */
	private String LessonNo;
	private String Semester;
	/**
	 * CreatedOn is a mutable java.util.Date, shared by reference through its getter and setter.
	 */
	private Date CreatedOn;
	private String Name; //课程名称
	private boolean Valid;
	private String Topic;
	private boolean Adjustable;
	private boolean Cancelable;

	public String getOrderId() {
	return this.OrderId;
}

	public void setOrderId(String OrderId) {
	this.OrderId = OrderId;
}

	public Date getCreatedOn() {
		return this.CreatedOn;
	}

	public void setCreatedOn(Date CreatedOn) {
		this.CreatedOn = CreatedOn;
	}

	public String getCardCode() {
		return this.CardCode;
	}

	public void setCardCode(String CardCode) {
		this.CardCode = CardCode;
	}

	public String getSemester() {
	return this.Semester;
}

	public void setSemester(String Semester) {
	this.Semester = Semester;
}

	public String getWayOfTeaching() {
	return this.WayOfTeaching;
}

	public void setWayOfTeaching(String WayOfTeaching) {
	this.WayOfTeaching = WayOfTeaching;
}

	public String getName() {
	return this.Name;
}

	public void setName(String Name) {
	this.Name = Name;
}

	public String getLessonNo() {
	return this.LessonNo;
}

	public void setLessonNo(String LessonNo) {
	this.LessonNo = LessonNo;
}

	public String getTopic() {
	return this.Topic;
}

	public void setTopic(String Topic) {
	this.Topic = Topic;
}

	public boolean isValid() {
		return this.Valid;
	}

	public void setValid(boolean Valid) {
		this.Valid = Valid;
	}

	public boolean isAdjustable() {
		return this.Adjustable;
	}

	public void setAdjustable(boolean Adjustable) {
		this.Adjustable = Adjustable;
	}

	public boolean isCancelable() {
		return this.Cancelable;
	}

	public void setCancelable(boolean Cancelable) {
		this.Cancelable = Cancelable;
	}

	public GSAdjustLogsIN getAdjustIn() {
	return this.AdjustIn;
}

	public void setAdjustIn(GSAdjustLogsIN AdjustIn) {
	this.AdjustIn = AdjustIn;
}

	public GSAdjustLogsIN getAdjustOut() {
	return this.AdjustOut;
}

	public void setAdjustOut(GSAdjustLogsIN AdjustOut) {
	this.AdjustOut = AdjustOut;
}
}
