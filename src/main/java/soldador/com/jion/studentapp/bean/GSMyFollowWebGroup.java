/*
 * Groups followed courses into two lists, Items and InvalidItems, both of GSMyFollowCourse.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSMyFollowWebGroup {


    private List<GSMyFollowCourse> Items;
    /**
     * Same element type as Items; nothing here moves entries between the two lists, so the split
     * comes from whoever sets them.
     */
    private List<GSMyFollowCourse> InvalidItems;

    public List<GSMyFollowCourse> getItems() {
        return Items;
    }

    public void setItems(List<GSMyFollowCourse> items) {
        Items = items;
    }

    public List<GSMyFollowCourse> getInvalidItems() {
        return InvalidItems;
    }

    public void setInvalidItems(List<GSMyFollowCourse> invalidItems) {
        InvalidItems = invalidItems;
    }
}
