/*
 * Holds one lesson record row: the course code, the term, the start and end times, the class, the
 * place, the schedule, lesson counts, status, payment amounts and sharing info. The class has no
 * logic beyond plain getters and setters and a toString that prints every field. No field is
 * derived from another, so callers must set each value themselves.
 */
package soldador.com.jion.studentapp.bean;

/**
 * 课表
 */

public class GSLessonsRecordItem  {

    private String CardCode;	/*	课程 code */
    private String Semester;	/*	学期 */
    /**
     * Held as raw text in the form shown in the comment; nothing here parses or checks it, so any
     * date arithmetic must parse it first.
     */
    private String BeginOn;	/*	课程开始时间 2018/3/1 0:00:00 */
    private String EndOn;	/*	课程结束时间 */
    private String ClassCode;  /*	班级(课程)编号 */
    private String ClassName;	/*	班级(课程)名称 */
    private String AreaName;	/*	上课区域 */
    /**
     * Free text that packs weekday, time range, session count and week range into one string; it
     * is never split here.
     */
    private String ClassTime;	/*	上课时间 周六 09:30-12:00(11次,周1-5) */
    private String WayOfTeaching;	/*	上课方式 面授 */
    /**
     * Lesson, HasBeginLesson and RemainLesson are separate strings; RemainLesson is not computed
     * as Lesson minus HasBeginLesson, so the three can disagree if set separately.
     */
    private String Lesson;	/*	课时 */
    private String HasBeginLesson;	/*	已开课时 */
    private String RemainLesson;    /*          剩余课时*/
    private String Status;	/*	 课程状态 */
    private GSShareInfo ShareInfo;
    /**
     * The only money value kept as a float; the payment fields below are strings, so mixing them
     * needs explicit conversion.
     */
    private float Amount;

    /**
     * Not set by any other field; it starts false and changes only through setChecked.
     */
    private boolean checked;

    private String RegLessonNum;
    private String TeacherNames;

    /**
     * RealPay, UsedAmount, RealPayGold, UsedGold and Gold are kept as unparsed strings and may be
     * null if never set.
     */
    private String RealPay;
    private String UsedAmount;
    private String RealPayGold;
    private String UsedGold;
    private String Gold;

    private String Tips;
    private String StartOn;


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

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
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

    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(String wayOfTeaching) {
        WayOfTeaching = wayOfTeaching;
    }

    public String getLesson() {
        return Lesson;
    }

    public void setLesson(String lesson) {
        Lesson = lesson;
    }

    public String getHasBeginLesson() {
        return HasBeginLesson;
    }

    public void setHasBeginLesson(String hasBeginLesson) {
        HasBeginLesson = hasBeginLesson;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    public String getRemainLesson() {
        return RemainLesson;
    }

    public GSShareInfo getShareInfo() {
        return ShareInfo;
    }

    public void setShareInfo(GSShareInfo shareInfo) {
        ShareInfo = shareInfo;
    }

    public void setRemainLesson(String remainLesson) {
        RemainLesson = remainLesson;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTeacherNames() {
        return TeacherNames;
    }

    public void setTeacherNames(String teacherNames) {
        TeacherNames = teacherNames;
    }

    public String getUsedAmount() {
        return UsedAmount;
    }

    public void setUsedAmount(String usedAmount) {
        UsedAmount = usedAmount;
    }

    public String getRealPayGold() {
        return RealPayGold;
    }

    public void setRealPayGold(String realPayGold) {
        RealPayGold = realPayGold;
    }

    public String getUsedGold() {
        return UsedGold;
    }

    public void setUsedGold(String usedGold) {
        UsedGold = usedGold;
    }

    public String getGold() {
        return Gold;
    }

    public void setGold(String gold) {
        Gold = gold;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public String getRealPay() {
        return RealPay;
    }

    public void setRealPay(String realPay) {
        RealPay = realPay;
    }

    public String getRegLessonNum() {
        return RegLessonNum;
    }

    public void setRegLessonNum(String regLessonNum) {
        RegLessonNum = regLessonNum;
    }

    public String getStartOn() {
        return StartOn;
    }

    public void setStartOn(String startOn) {
        StartOn = startOn;
    }

    /**
     * Quotes every String field, for example ClassName='Math', and prints Amount, checked and
     * ShareInfo without quotes. ShareInfo prints through its own toString. A null String field
     * appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "GSLessonsRecordItem{" +
                "CardCode='" + CardCode + '\'' +
                ", Semester='" + Semester + '\'' +
                ", BeginOn='" + BeginOn + '\'' +
                ", EndOn='" + EndOn + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", AreaName='" + AreaName + '\'' +
                ", ClassTime='" + ClassTime + '\'' +
                ", WayOfTeaching='" + WayOfTeaching + '\'' +
                ", Lesson='" + Lesson + '\'' +
                ", HasBeginLesson='" + HasBeginLesson + '\'' +
                ", RemainLesson='" + RemainLesson + '\'' +
                ", Status='" + Status + '\'' +
                ", ShareInfo=" + ShareInfo +
                ", Amount=" + Amount +
                ", checked=" + checked +
                ", RegLessonNum='" + RegLessonNum + '\'' +
                ", TeacherNames='" + TeacherNames + '\'' +
                ", RealPay='" + RealPay + '\'' +
                ", UsedAmount='" + UsedAmount + '\'' +
                ", RealPayGold='" + RealPayGold + '\'' +
                ", UsedGold='" + UsedGold + '\'' +
                ", Gold='" + Gold + '\'' +
                ", Tips='" + Tips + '\'' +
                ", StartOn='" + StartOn + '\'' +
                '}';
    }
}
