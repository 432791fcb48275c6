/*
 * Holds a teacher's avatar, code, name, name spelling and first letter, the same fields as
 * GSShoppingTeacherClass minus Kind and toString. No method converts between the two classes; each
 * field is read and written directly.
 */
package soldador.com.jion.studentapp.bean;

public class GSShoppingTeachers {
	private String Avatar;
	private String Code;
	private String Name;
	private String NameQuanPin;
	private String FirstLetter;

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getNameQuanPin() {
		return NameQuanPin;
	}

	public void setNameQuanPin(String nameQuanPin) {
		NameQuanPin = nameQuanPin;
	}

	public String getFirstLetter() {
		return FirstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		FirstLetter = firstLetter;
	}
}
