/*
 * Holds a tip and a list of GSShoppingDiv groups, each carrying an area and its own
 * GSShoppingDivClass list, one level deeper than GSShoppingDANew.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSShoppingDA {

    private String Tips;
    private List<GSShoppingDiv> Items;

    public String getTips() {
        return Tips;
    }

    public void setTips(String Tips) {
        this.Tips = Tips;
    }

    public List<GSShoppingDiv> getItems() {
        return Items;
    }

    public void setItems(List<GSShoppingDiv> Items) {
        this.Items = Items;
    }

}
