/*
 * Holds one entry of a flat class list: code, name, area, address, schedule and status strings,
 * price, deposit and management fee, display values for the icons and background, and a Checked
 * flag. Every method reads or writes one field. Year is an int here, so it reads 0 when never set,
 * and the Checked flag has two getters, isChecked and getChecked, that return the same value.
 */
package soldador.com.jion.studentapp.bean;

public class GSShoppingListItem {

	private String Code;
	private String Name;
	private String AreaName;
	private String AreaCode;
	private String Address;
	private String BeginOn;
	private String ClassStatus;
	/**
	 * An int here, while the other class beans in this package keep Year as a string; copying
	 * between them needs a conversion.
	 */
	private int Year;
	private String Semester;
	private String Subject;
	private String ClassTime;
	private String Icon;
	private String Price;
	private String EndOn;
	private String Deposit;// 定金
	private String ManageFee;// 教务管理费
	// 钱前面的图标变量
	private String PaymentIcon;
	// 图片背景颜色变量
	private String BG;
	/**
	 * Starts false and is read by both isChecked and getChecked.
	 */
	private boolean Checked;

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

	public String getPaymentIcon() {
		return PaymentIcon;
	}

	public void setPaymentIcon(String paymentIcon) {
		PaymentIcon = paymentIcon;
	}

	public String getBG() {
		return BG;
	}

	public void setBG(String bG) {
		BG = bG;
	}

	/**
	 * Returns the same field as getChecked further down; the two always agree.
	 */
	public boolean isChecked() {
		return Checked;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	/**
	 * From here on each parameter has the same name as its field and so shadows it; the this.
	 * prefix is what makes the assignment reach the field, and without it the parameter would just
	 * be assigned to itself.
	 */
	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getAddress() {
		return Address;
	}

	public void setAreaCode(String AreaCode) {
		this.AreaCode = AreaCode;
	}

	public String getAreaCode() {
		return AreaCode;
	}

	public void setAreaName(String AreaName) {
		this.AreaName = AreaName;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setBeginOn(String BeginOn) {
		this.BeginOn = BeginOn;
	}

	public String getBeginOn() {
		return BeginOn;
	}

	public void setClassStatus(String ClassStatus) {
		this.ClassStatus = ClassStatus;
	}

	public String getClassStatus() {
		return ClassStatus;
	}

	public void setClassTime(String ClassTime) {
		this.ClassTime = ClassTime;
	}

	public String getClassTime() {
		return ClassTime;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getCode() {
		return Code;
	}

	public void setEndOn(String EndOn) {
		this.EndOn = EndOn;
	}

	public String getEndOn() {
		return EndOn;
	}

	public void setIcon(String Icon) {
		this.Icon = Icon;
	}

	public String getIcon() {
		return Icon;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public String getPrice() {
		return Price;
	}

	public void setChecked(boolean Checked) {
		this.Checked = Checked;
	}

	public boolean getChecked() {
		return Checked;
	}

	public void setYear(int Year) {
		this.Year = Year;
	}

	public int getYear() {
		return Year;
	}

	public void setSemester(String Semester) {
		this.Semester = Semester;
	}

	public String getSemester() {
		return Semester;
	}

}
