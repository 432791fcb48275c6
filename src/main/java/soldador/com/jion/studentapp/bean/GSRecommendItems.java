/*
 * Holds one recommended class entry as plain mutable values: display images, fee amounts, place,
 * schedule, identifiers and term data. Each value has its own getter and setter with no checking,
 * parsing or defaults, so a String member never set reads back as null.
 */
package soldador.com.jion.studentapp.bean;

public class GSRecommendItems {

    private String PaymentIcon;
    /**
     * Deposit, ManageFee and Price are text, not numbers, so any sum or comparison must parse them
     * first, and a value never set stays null.
     */
    private String Deposit;
    private String ManageFee;
    private String Price;
    private String BG;
    private String AreaName;
    private String Address;
    /**
     * BeginOn, ClassTime and EndOn are also text, so nothing here checks that BeginOn comes before
     * EndOn.
     */
    private String BeginOn;
    private String ClassTime;
    private String Code;
    private String EndOn;
    private String Name;
    private String Icon;

    private String Semester;
    private String Subject;
    /**
     * Year is the only int member; if it is never set it reads back as 0, not null, so 0 cannot be
     * told apart from an absent year.
     */
    private int Year;

    public String getPaymentIcon() {
        return PaymentIcon;
    }

    public void setPaymentIcon(String paymentIcon) {
        PaymentIcon = paymentIcon;
    }
    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String deposit) {
        Deposit = deposit;
    }
    public String getManageFee() {
        return ManageFee;
    }

    public void setManageFee(String manageFee) {
        ManageFee = manageFee;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getBG() {
        return BG;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without this.
     */
    public void setBG(String bG) {
        BG = bG;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(String beginOn) {
        BeginOn = beginOn;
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

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}
