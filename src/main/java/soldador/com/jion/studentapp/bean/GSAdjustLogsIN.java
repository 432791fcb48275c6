/*
 * Describes one side of a class-change record: the date and time slot, lesson number, topic, and
 * the school area by name, code and GSAreas2 location. GSAdjustLogsItems holds two of these, one
 * as AdjustIn and one as AdjustOut.
 */
package soldador.com.jion.studentapp.bean;

import java.util.Date;

public class GSAdjustLogsIN {
	/**
	 * Date holds a java.util.Date while Time holds a separate text range, so the day and the hours
	 * of a lesson are read from two different fields.
	 */
	private Date Date;
	private GSAreas2 Location;
	private String Code;  //云班编号：ADVWheLfvFzHWkXUAevf2sjQrZCIuEfLZqqeJHObV14=
	private int LessonNo; //课次：1
	private String AreaName;
	private String AreaCode; //云班学校编号：Tz2jq8jBAUoiQjlP/1ZiCPB7gSbtFO27tKbT6ELVU6M=
	private String Topic;
	private String Time; //时间：16:40-19:40

	public String getAreaCode() {
	return this.AreaCode;
}

	public void setAreaCode(String AreaCode) {
	this.AreaCode = AreaCode;
}

	public GSAreas2 getLocation() {
	return this.Location;
}

	public void setLocation(GSAreas2 Location) {
	this.Location = Location;
}

	public String getCode() {
	return this.Code;
}

	public void setCode(String Code) {
	this.Code = Code;
}

	public int getLessonNo() {
	return this.LessonNo;
}

	public void setLessonNo(int LessonNo) {
	this.LessonNo = LessonNo;
}

	/**
	 * The Date object is stored and returned by reference, and java.util.Date is mutable, so a
	 * caller that changes it also changes this record.
	 */
	public Date getDate() {
		return this.Date;
	}

	public void setDate(Date Date) {
		this.Date = Date;
	}

	public String getTime() {
	return this.Time;
}

	public void setTime(String Time) {
	this.Time = Time;
}

	public String getAreaName() {
	return this.AreaName;
}

	public void setAreaName(String AreaName) {
	this.AreaName = AreaName;
}

	public String getTopic() {
	return this.Topic;
}

	public void setTopic(String Topic) {
	this.Topic = Topic;
}
}
