/*
 * Describes one class entry for withdrawal: whether a withdrawal may be applied for, a tip, and
 * card, term, class, area, time, teaching mode and date text. A separate checked flag has its own
 * getter and setter and starts false on every new instance. Every member is a String or boolean,
 * so Java serialization of an instance needs nothing beyond this class.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSRetireClass implements Serializable{
    /**
     * Defaults to false, so an entry whose value was never set reads as not allowed to apply for
     * withdrawal.
     */
    private boolean CanApplyWithdraw;
    private String Tips;
    private String CardCode;
    private String Semester;
    private String ClassName;
    private String AreaName;
    private String ClassTime;
    private String WayOfTeaching;
    private String BeginOn;
    private String EndOn;

    /**
     * The explicit false matches the Java default; setChecked and isChecked are the only code here
     * that touches it.
     */
    private boolean checked=false;

    public String getCardCode() {
        return CardCode;
    }

    /**
     * Each setter names its parameter like the field, so this. is required to reach the field.
     */
    public void setCardCode(String CardCode) {
        this.CardCode = CardCode;
    }
    public String getSemester() {
        return Semester;
    }

    public void setSemester(String Semester) {
        this.Semester = Semester;
    }
    public String getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(String BeginOn) {
        this.BeginOn = BeginOn;
    }
    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String EndOn) {
        this.EndOn = EndOn;
    }
    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }
    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }
    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String ClassTime) {
        this.ClassTime = ClassTime;
    }
    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(String WayOfTeaching) {
        this.WayOfTeaching = WayOfTeaching;
    }
    public boolean isCanApplyWithdraw() {
        return CanApplyWithdraw;
    }

    public void setCanApplyWithdraw(boolean CanApplyWithdraw) {
        this.CanApplyWithdraw = CanApplyWithdraw;
    }
    public String getTips() {
        return Tips;
    }

    public void setTips(String Tips) {
        this.Tips = Tips;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
