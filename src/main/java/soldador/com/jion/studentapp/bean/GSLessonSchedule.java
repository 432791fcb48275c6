/*
 * Holds one lesson schedule entry as nine strings: card code, lesson number, semester, class code
 * and name, class time, room, area name and teaching mode. Every member is a plain accessor pair
 * with no parsing, and the class does not implement Serializable.
 */
package soldador.com.jion.studentapp.bean;

public class GSLessonSchedule {

    /**
     * All fields start null, and nothing here requires any of them to be set.
     */
    private String CardCode;// 课程卡代码
    /**
     * Kept as text, so sorting lessons by this field compares characters and places "10" before
     * "2".
     */
    private String LessonNo;// 课次
    private String Semester;// 学期
    private String ClassCode;// 班级代码
    /**
     * The time is a raw string, so any date or time arithmetic needs parsing by the caller.
     */
    private String ClassTime;// 上课时间
    private String ClassRoom;// 教室
    private String AreaName;// 区域名称
    private String WayOfTeaching;// 授课方式
    private String ClassName;// 班级名称

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String lessonNo) {
        LessonNo = lessonNo;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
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

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String classTime) {
        ClassTime = classTime;
    }

    public String getClassRoom() {
        return ClassRoom;
    }

    public void setClassRoom(String classRoom) {
        ClassRoom = classRoom;
    }
}
