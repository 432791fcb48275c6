/*
 * Pairs an ApplyId with the GSRefund records listed under it; getItems returns the stored list
 * itself, and both members are null until set.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSRefundRecordPar {

    private String ApplyId;
    private List<GSRefund> Items;

    public String getApplyId() {
        return ApplyId;
    }

    public void setApplyId(String ApplyId) {
        this.ApplyId = ApplyId;
    }

    public List<GSRefund> getItems() {
        return Items;
    }

    public void setItems(List<GSRefund> Items) {
        this.Items = Items;
    }
}
