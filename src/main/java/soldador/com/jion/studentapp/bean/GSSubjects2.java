/*
 * Describes a subject entry with key, description, icon, subject, name and two flags, and can hold
 * child entries of the same type in XueKes, forming a tree. Each method reads or writes one field
 * of this node only; selecting a node does not touch its children or parent. It is Serializable,
 * so a whole tree serializes together as long as every child does.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class GSSubjects2 implements Serializable {
	private String Key;
	private String Describe;
	private String Icon;
	private String Subject;
	private String Name;
	/**
	 * IsActual and isSelected are separate flags, both false until set; IsActual is read through
	 * getIsActual rather than an is getter.
	 */
	private boolean IsActual;
	private boolean isSelected;
	/**
	 * Children are the same type, so nesting can go any number of levels; the list is null until
	 * setXueKes runs.
	 */
	private List<GSSubjects2> XueKes;

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		this.Key = key;
	}

	public String getDescribe() {
		return Describe;
	}

	public void setDescribe(String describe) {
		this.Describe = describe;
	}

	public List<GSSubjects2> getXueKes() {
		return XueKes;
	}

	public void setXueKes(List<GSSubjects2> xueKes) {
		this.XueKes = xueKes;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		this.Icon = icon;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		this.Subject = subject;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public boolean getIsActual() {
		return IsActual;
	}

	public void setIsActual(boolean isActual) {
		IsActual = isActual;
	}

	@Override
	public String toString() {
		// Prints only Icon, Subject, Name and the two flags; Key, Describe and the children are
		// left out, so printing a node never walks its subtree.
		return "GSSubjects2{" + "Icon='" + Icon + '\'' + ", Subject='" + Subject + '\'' + ", Name='" + Name + '\'' + ", IsActual=" + IsActual + ", isSelected=" + isSelected + '}';
	}
}
