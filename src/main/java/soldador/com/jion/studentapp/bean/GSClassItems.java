/*
 * Holds one class entry from a filtered list as plain mutable fields, each with a getter and
 * setter, and no method checks or converts anything. Every value except the watching info is a
 * String, including money amounts, start and end times, the year and the shopping-cart flag, so
 * callers must parse these themselves. A new instance starts with every field null.
 */
package soldador.com.jion.studentapp.bean;

/**
 * 筛选后的班级
 */
public class GSClassItems {
    private String ManageFee; // 管理费
    private String Year; //年份编号 2017、2018
    private String Semester; // 学期编码 寒假、春季、暑假
    private String AgencyFund; //" 经纪费",
    private String AreaName; // 学校区县名称
    private String BeginOn; //班级的上课开始时间
    private String ClassStatus; //班级状态
    private String ClassTime; //上课时间
    private String Code; //班级代号
    /**
     * Price, Deposit, ManageFee, AgencyFund and FavorableRate are all strings, so any sum or
     * discount must parse them outside this class, and a null or non-numeric value only shows up
     * at that point.
     */
    private String Price; //价格
    private String Deposit; //保证金
    private String Description; //描述
    private String EndOn; // 班级的上课结束时间
    /**
     * The only nested object here; it is stored and returned by reference, so changes made to that
     * GSWatching afterwards show through this item.
     */
    private GSWatching WacthingInfo; // 班级当前信息
    /**
     * Kept as text rather than a boolean, so testing whether the class is in the cart is a string
     * comparison left to the caller.
     */
    private String ExistInShoppingCart; //是否在购物车
    private String Name; // 班级名称
    private String FavorableRate; // 优惠比例
    private String Icon; //班级图标
    /**
     * The accessor pair follows the field's spelling, so code that looks up this property must use
     * the same spelling.
     */
    public GSWatching getWacthingInfo(){
        return WacthingInfo;
    }
    public void  setWacthingInfo(GSWatching itemClassInfo){
        WacthingInfo=itemClassInfo;
    }

    public String getManageFee() {
        return ManageFee;
    }

    public void setManageFee(String value) {
        this.ManageFee = value;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String value) {
        this.Year = value;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String value) {
        this.Semester = value;
    }

    public String getAgencyFund() {
        return AgencyFund;
    }

    public void setAgencyFund(String value) {
        this.AgencyFund = value;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String value) {
        this.AreaName = value;
    }

    public String getBeginOn() {
        return BeginOn;
    }

    public void setBeginOn(String value) {
        this.BeginOn = value;
    }

    public String getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(String value) {
        this.ClassStatus = value;
    }

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String value) {
        this.ClassTime = value;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String value) {
        this.Code = value;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String value) {
        this.Price = value;
    }

    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String value) {
        this.Deposit = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public String getEndOn() {
        return EndOn;
    }

    public void setEndOn(String value) {
        this.EndOn = value;
    }

    public String getExistInShoppingCart() {
        return ExistInShoppingCart;
    }

    public void setExistInShoppingCart(String value) {
        this.ExistInShoppingCart = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getFavorableRate() {
        return FavorableRate;
    }

    public void setFavorableRate(String value) {
        this.FavorableRate = value;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String value) {
        this.Icon = value;
    }
}
