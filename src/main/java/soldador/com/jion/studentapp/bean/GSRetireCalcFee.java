/*
 * Carries a calculated fee result: lesson record items, possible reasons as FilterEntity entries,
 * a tip, a reserve flag, and total amount and gold as text. toString renders all six members.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSRetireCalcFee {

    /**
     * These four members have package access, so code in this package can read or change them
     * without the accessors.
     */
    boolean HasOriginalReserve;
    List<GSLessonsRecordItem> Items;
    List<FilterEntity> PossibleReasons;
    String Tips;
    private String TotalAmount;
    private String TotalGold;

    public boolean isHasOriginalReserve() {
        return HasOriginalReserve;
    }

    public void setHasOriginalReserve(boolean hasOriginalReserve) {
        HasOriginalReserve = hasOriginalReserve;
    }

    public List<FilterEntity> getPossibleReasons() {
        return PossibleReasons;
    }

    public void setPossibleReasons(List<FilterEntity> possibleReasons) {
        PossibleReasons = possibleReasons;
    }

    public List<GSLessonsRecordItem> getItems() {
        return Items;
    }

    public void setItems(List<GSLessonsRecordItem> Items) {
        this.Items = Items;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTotalGold() {
        return TotalGold;
    }

    public void setTotalGold(String totalGold) {
        TotalGold = totalGold;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, null members print as null and only Tips is
        // quoted; with just Tips set to x the result is GSRetireCalcFee{Items=null,
        // PossibleReasons=null, Tips='x', HasOriginalReserve=false, TotalAmount=null,
        // TotalGold=null}.
        return "GSRetireCalcFee{" +
                "Items=" + Items +
                ", PossibleReasons=" + PossibleReasons +
                ", Tips='" + Tips + '\'' +
                ", HasOriginalReserve=" + HasOriginalReserve +
                ", TotalAmount=" + TotalAmount +
                ", TotalGold=" + TotalGold +
                '}';
    }
}
