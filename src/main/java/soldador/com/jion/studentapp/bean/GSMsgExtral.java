/*
 * Carries extra lesson details for a message: course name, begin and end times, print time, area,
 * a date, a topic and a lesson ordinal. It is a plain holder with accessors only.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.Date;

public class GSMsgExtral implements Serializable {

    private String Name;            // 课程名称
    private String BeginOn;         // 课程开始时间
    private String EndOn;           // 课程结束时间
    private String PrintTime;       // 打印时间
    private String AreaName;
    /**
     * The only real date value here; BeginOn, EndOn and PrintTime stay strings. The field named
     * Date holds a java.util.Date, which the accessors write out in full.
     */
    private Date   Date;
    private String Topic;

    /**
     * Kept as a string ordinal, not a number, so sorting by it is textual.
     */
    private String LessonNo;   // 第x次课



    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(String beginOn) {
        BeginOn = beginOn;
    }

    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String endOn) {
        EndOn = endOn;
    }

    public String getPrintTime() {
        return PrintTime;
    }

    public void setPrintTime(String printTime) {
        PrintTime = printTime;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public java.util.Date getDate() {
        return Date;
    }

    public void setDate(java.util.Date date) {
        Date = date;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String lessonNo) {
        LessonNo = lessonNo;
    }

}
