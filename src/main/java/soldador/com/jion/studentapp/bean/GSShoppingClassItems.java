/*
 * Describes one class offered for purchase: term, teaching mode, area code and name, begin and end
 * text, status, time, code, price and its teachers, plus a selection flag. Apart from the flag,
 * each member is null until set, and getTeachers returns the stored list itself, so changes made
 * through it reach this object.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSShoppingClassItems {
    private String Semester;
    private String WayOfTeaching;
    private String AreaCode;
    private String AreaName;
    private String BeginOn;
    private String ClassStatus;
    private String ClassTime;
    private String Code;
    /**
     * Price is text, so any sum needs each value parsed first, and a null or non-numeric price
     * fails there.
     */
    private String Price;
    private String EndOn;
    private String Name;
    private List<GSShoppingTeachers> Teachers;

    /**
     * The field is named isChecked, but its accessors are isChecked and setChecked, so a reader
     * following the JavaBeans naming rule sees the property as checked. It starts false on every
     * new instance.
     */
    private boolean isChecked=false;

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String Semester) {
        this.Semester = Semester;
    }
    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(String WayOfTeaching) {
        this.WayOfTeaching = WayOfTeaching;
    }
    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String AreaCode) {
        this.AreaCode = AreaCode;
    }
    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }
    public String getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(String BeginOn) {
        this.BeginOn = BeginOn;
    }
    public String getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(String ClassStatus) {
        this.ClassStatus = ClassStatus;
    }
    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String ClassTime) {
        this.ClassTime = ClassTime;
    }
    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }
    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }
    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String EndOn) {
        this.EndOn = EndOn;
    }
    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
    public List<GSShoppingTeachers> getTeachers() {
        return Teachers;
    }

    public void setTeachers(List<GSShoppingTeachers> Teachers) {
        this.Teachers = Teachers;
    }
    public boolean isChecked() {
        return isChecked;
    }
    /**
     * The parameter shadows the field, so this. is what makes the assignment reach it.
     */
    public void setChecked(boolean isChecked){
        this.isChecked=isChecked;
    }
}
