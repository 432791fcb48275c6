/*
 * Holds one teacher's avatar, code, name, name spelling, first letter and kind, each with a plain
 * getter and setter. toString writes every field into one line for display or logging.
 */
package soldador.com.jion.studentapp.bean;

public class GSShoppingTeacherClass {
	private String Avatar;
	private String Code;
	private String Name;
	private String NameQuanPin;
	private String FirstLetter;
	private String Kind;

	public String getKind() {
		return Kind;
	}

	public void setKind(String kind) {
		this.Kind = kind;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		this.Avatar = avatar;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		this.Code = code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getNameQuanPin() {
		return NameQuanPin;
	}

	public void setNameQuanPin(String nameQuanPin) {
		this.NameQuanPin = nameQuanPin;
	}

	public String getFirstLetter() {
		return FirstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.FirstLetter = firstLetter;
	}

	@Override
	public String toString() {
		// Each value is concatenated inside single quotes, so a null field prints as the word
		// null, for example Kind='null' when setKind was never called.
		return "GSShoppingTeacherClass{" + "Avatar='" + Avatar + '\'' + ", Code='" + Code + '\'' + ", Name='" + Name + '\'' + ", NameQuanPin='" + NameQuanPin + '\'' + ", FirstLetter='" + FirstLetter + '\'' + ", Kind='" + Kind + '\'' + '}';
	}
}
