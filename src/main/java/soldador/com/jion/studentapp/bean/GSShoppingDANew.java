/*
 * Holds a tip and a flat list of GSShoppingDivClass entries, with no area grouping level between
 * them as GSShoppingDA has.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSShoppingDANew {

    private String Tips;
    private List<GSShoppingDivClass> Items;

    public String getTips() {
        return Tips;
    }

    public void setTips(String Tips) {
        this.Tips = Tips;
    }

    public List<GSShoppingDivClass> getItems() {
        return Items;
    }

    public void setItems(List<GSShoppingDivClass> Items) {
        this.Items = Items;
    }

}
