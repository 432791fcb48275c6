/*
 * Describes one course entry with codes, prices, follower count, grades, term, schedule, area,
 * status, teachers, sub-class items, lesson counts, qualification and share info. All accessors
 * are plain except getGrades, which reduces the grade list to its first entry as text. The class
 * also carries a selection flag and an expiry date.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GSMyFollowCourse implements Serializable {

    private String   Code;		/*	班级(课程)code */
    /**
     * Price, OriginalPrice and NumberOfFolowers are strings, so any comparison or arithmetic needs
     * parsing first.
     */
    private String   Price;			/*	价格 */
    private String	OriginalPrice;		/*	原价 */
    private String	NumberOfFolowers;  /*	收藏人 数量*/
    private String	IsLongtermZhuFu;  /*	长期助辅课程标识*/
    /**
     * Stored as a full list, but read back only through getGrades as a single string, so the other
     * entries cannot be reached from outside.
     */
    private List<Integer>   Grades;	/*	年级CODE */
    private String ClassTypeCode;	/* 	班级 CODE */
    private String	Semester;		/*	学期 */
    private String   	BeginOn;	/*	开始时间 */
    private String	WayOfTeaching;	/*	授课类型 */
    private String	BeginSignupOn;  /*	开始报名时间 */
    private String	AreaCode;	/*	区域编号 */
    private String	ClassStatus;	/*	班 级 状态 Registering: 报名中 Full: 已满  */
    private String	ClassTime;	/*	上课时间 周六 09:30-12:00, 周日 09:30-12:00(11次 ) */
    /**
     * Nested entries of another type; it stays null unless set.
     */
    private List<GSShoppingDivClassItem> Items;	/*	Div 班级列表 */
    private List<TeacherEntity> Teachers;	/*	老 师 */
    /**
     * HasEndLesson and LessonNum are ints that default to 0, unlike the string lesson counts in
     * other records.
     */
    private int	HasEndLesson;		/*	已结课时 */
    private int  LessonNum;		/*	课时数 */
    private String	Name;			/*	班级(课程)名称 */
    private String	EndOn;			/*	结束时间 */
    private String	AreaName;		/*	区域名称 */
    private GSLearnQualification Qualification;	/*	学员资格  */
    /**
     * Named as an order status, separate from ClassStatus; the two are never cross-checked.
     */
    private String     Status; /*订单状态  */
    private String    Subject;
    private String    ProjectCode;
    private String    SubjectName;


    private String ToastText;  // Toast 文案

    private GSShareInfo ShareInfo;

    /**
     * Defaults to false and changes only through setChecked.
     */
    private boolean checked;           // 批量选择此课

    /**
     * A java.util.Date, while BeginOn, EndOn and BeginSignupOn are strings.
     */
    private Date     ExpiredOn;

    /**
     * Returns the first grade as text and ignores the rest: [3, 5] gives "3". A null or empty list
     * gives "", never null.
     */
    public String getGrades() {
        if((Grades!=null)&&(Grades.size()>=1)){
            return String.valueOf(Grades.get(0));
        }
        return "";
    }

    /**
     * Takes a whole list, while the getter returns a String, so the getter and setter do not
     * mirror each other.
     */
    public void setGrades(List<Integer> grades) {
        Grades = grades;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getBeginSignupOn() {
        return BeginSignupOn;
    }

    public void setBeginSignupOn(String beginSignupOn) {
        BeginSignupOn = beginSignupOn;
    }

    public String getClassTypeCode() {
        return ClassTypeCode;
    }

    public void setClassTypeCode(String classTypeCode) {
        ClassTypeCode = classTypeCode;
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

    public String getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(String beginOn) {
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

    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String endOn) {
        EndOn = endOn;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getHasEndLesson() {
        return HasEndLesson;
    }

    public void setHasEndLesson(int hasEndLesson) {
        HasEndLesson = hasEndLesson;
    }
    public int getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(int lessonNum) {
        LessonNum = lessonNum;
    }


    public List<TeacherEntity> getTeachers() {
        return Teachers;
    }

    public void setTeachers(List<TeacherEntity> teachers) {
        Teachers = teachers;
    }

    public List<GSShoppingDivClassItem> getItems() {
        return Items;
    }

    public void setItems(List<GSShoppingDivClassItem> items) {
        Items = items;
    }

    public String getNumberOfFolowers() {
        return NumberOfFolowers;
    }

    public void setNumberOfFolowers(String numberOfFolowers) {
        NumberOfFolowers = numberOfFolowers;
    }

    public GSLearnQualification getQualification() {
        return Qualification;
    }

    public void setQualification(GSLearnQualification qualification) {
        Qualification = qualification;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


    public String getToastText() {
        return ToastText;
    }

    public void setToastText(String toastText) {
        ToastText = toastText;
    }

    public GSShareInfo getShareInfo() {
        return ShareInfo;
    }

    public void setShareInfo(GSShareInfo shareInfo) {
        ShareInfo = shareInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public java.util.Date getExpiredOn() {
        return ExpiredOn;
    }

    public void setExpiredOn(java.util.Date expiredOn) {
        ExpiredOn = expiredOn;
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

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getSubjectName() {
            return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getIsLongtermZhuFu() {
        return IsLongtermZhuFu;
    }

    public void setIsLongtermZhuFu(String isLongtermZhuFu) {
        IsLongtermZhuFu = isLongtermZhuFu;
    }
}
