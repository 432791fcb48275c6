/*
 * Groups a list of GSShoppingClassItems under one area code and name. The list is null until
 * setItems runs, and getItems returns the stored list itself, so changes through it affect this
 * object.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSShoppingPClassItems {
	private String AreaCode;
	private String AreaName;
	private List<GSShoppingClassItems> Items;

	public String getAreaCode() {
		return AreaCode;
	}

	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public List<GSShoppingClassItems> getItems() {
		return Items;
	}

	public void setItems(List<GSShoppingClassItems> items) {
		Items = items;
	}
}
