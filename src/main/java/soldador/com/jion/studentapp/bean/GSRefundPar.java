/*
 * Splits refund entries into two groups, ComingIntoEffectItems and ExecutedItems, both holding
 * GSComingIntoEffectItems as the element type.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSRefundPar {

    private List<GSComingIntoEffectItems> ComingIntoEffectItems;
    private List<GSComingIntoEffectItems> ExecutedItems;

    /**
     * The parameter shadows the field, so this. is needed; without it the value would go to the
     * parameter and the field would stay null.
     */
    public  void setComingIntoEffectItems(List<GSComingIntoEffectItems> ComingIntoEffectItems){
        this.ComingIntoEffectItems=ComingIntoEffectItems;
    }
    public List<GSComingIntoEffectItems> getComingIntoEffectItems(){
        return ComingIntoEffectItems;
    }
    public  void setExecutedItems(List<GSComingIntoEffectItems> ExecutedItems){
        this.ExecutedItems=ExecutedItems;
    }
    public  List<GSComingIntoEffectItems> getExecutedItems(){
        return  ExecutedItems;
    }

}
