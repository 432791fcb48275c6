/*
 * Groups GSShoppingDivClass entries under one area given by AreaCode and AreaName; GSShoppingDA
 * holds a list of these groups.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSShoppingDiv {

    private String AreaCode;
    private String AreaName;
    /**
     * Returned as the stored list itself and null until set, so a caller must check it before
     * iterating.
     */
    private List<GSShoppingDivClass> Items;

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

    public List<GSShoppingDivClass> getItems() {
        return Items;
    }

    public void setItems(List<GSShoppingDivClass> Items) {
        this.Items = Items;
    }
}
