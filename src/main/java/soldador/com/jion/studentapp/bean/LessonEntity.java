/*
 * Describes one lesson: its number, several java.util.Date values, time and topic strings, a
 * status code, display strings, a boolean ExpansionStatus and a list of CoursePeriodEntity
 * details. Accessors only read and assign fields, and toString prints every field.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class LessonEntity implements Serializable {
    private String LessonNo;
    private Date DateOn;
    private Date BeginOn;
    private Date EndOn;

    /**
     * This field is named Date, the same as its type; in a type position such as a return type
     * Java still reads Date as java.util.Date, and getDate and setDate spell out the type in full.
     */
    private Date Date;
    private String Time;
    private String Topic;
    /**
     * Status is a String, so code testing these codes must compare text, for example
     * "2".equals(entity.getStatus()), which also yields false rather than throwing when Status is
     * null.
     */
    private String Status;//0：正常；1：停课；2：补课 7:调整高亮3：调整灰色
    private String HandoutsShowType;
    private String FTime;


    private String context;//今天
    /**
     * Being a primitive boolean, ExpansionStatus reads false until setExpansionStatus(true) is
     * called; unlike the other fields it is never null.
     */
    private boolean ExpansionStatus;
    private String ClassTime;

    public String getFTime() {
        return FTime;
    }

    public void setFTime(String FTime) {
        this.FTime = FTime;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getHandoutsShowType() {
        return HandoutsShowType;
    }

    public void setHandoutsShowType(String handoutsShowType) {
        HandoutsShowType = handoutsShowType;
    }

    public java.util.Date getDate() {
        return Date;
    }

    public void setDate(java.util.Date date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String lessonNo) {
        LessonNo = lessonNo;
    }

    public Date getDateOn() {
        return DateOn;
    }

    public void setDateOn(Date dateOn) {
        DateOn = dateOn;
    }

    public Date getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(Date beginOn) {
        BeginOn = beginOn;
    }

    public Date getEndOn() {
        return EndOn;
    }

    public void setEndOn(Date endOn) {
        EndOn = endOn;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    /**
     * The list is held by reference; for serialization to succeed, every CoursePeriodEntity in it
     * must itself be serializable.
     */
    private List<CoursePeriodEntity> TimeTemplateDetails;

    public List<CoursePeriodEntity> getTimeTemplateDetails() {
        return TimeTemplateDetails;
    }

    public void setTimeTemplateDetails(List<CoursePeriodEntity> timeTemplateDetails) {
        TimeTemplateDetails = timeTemplateDetails;
    }

    public boolean isExpansionStatus() {
        return ExpansionStatus;
    }

    public void setExpansionStatus(boolean expansionStatus) {
        ExpansionStatus = expansionStatus;
    }

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String classTime) {
        ClassTime = classTime;
    }


    /**
     * Joins all fourteen fields; null fields print as null, dates print through Date.toString in
     * the default time zone, and the list prints each element's own toString.
     */
    @Override
    public String toString() {
        return "LessonEntity{" +
                "LessonNo='" + LessonNo + '\'' +
                ", DateOn=" + DateOn +
                ", BeginOn=" + BeginOn +
                ", EndOn=" + EndOn +
                ", Date=" + Date +
                ", Time='" + Time + '\'' +
                ", Topic='" + Topic + '\'' +
                ", Status='" + Status + '\'' +
                ", HandoutsShowType='" + HandoutsShowType + '\'' +
                ", FTime='" + FTime + '\'' +
                ", context='" + context + '\'' +
                ", ExpansionStatus=" + ExpansionStatus +
                ", ClassTime='" + ClassTime + '\'' +
                ", TimeTemplateDetails=" + TimeTemplateDetails +
                '}';
    }
}
