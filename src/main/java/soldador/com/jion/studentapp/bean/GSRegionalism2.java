/*
 * Holds one region name with its list of GSAreas2 and a selection flag that starts false. Java
 * serialization of it succeeds only if the Areas list and its GSAreas2 elements are serializable
 * too.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class GSRegionalism2 implements Serializable {

    private List<GSAreas2> Areas;
    private String Regionalism;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setRegionalism(String Regionalism){
        this.Regionalism=Regionalism;
    }
    public String getRegionalism(){
        return  this.Regionalism;
    }

    public void setAreas(List<GSAreas2> Areas){
        this.Areas=Areas;
    }
    public List<GSAreas2> getAreas(){
        return  this.Areas;
    }

}
