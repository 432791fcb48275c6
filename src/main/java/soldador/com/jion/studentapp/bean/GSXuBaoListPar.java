/*
 * Wraps a list of GSCourse items with a tips string. getItems returns the stored list itself,
 * which is null until setItems is called.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSXuBaoListPar {
    private List<GSCourse> Items;
    private String Tips;

    public List<GSCourse> getItems() {
        return Items;
    }

    public void setItems(List<GSCourse> items) {
        Items = items;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }
}
