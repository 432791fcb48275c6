/*
 * Pairs a list of GSMyFollowCourse items with two text values, Tips and Notice, and an int Type
 * that is 0 until set. It does not implement Serializable, unlike several sibling beans.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSFollowPar {

    /**
     * Null until setItems runs.
     */
    private List<GSMyFollowCourse> Items;
    private String Tips;
    private String Notice;
    private int Type;

    public List<GSMyFollowCourse> getItems() {
        return Items;
    }

    public void setItems(List<GSMyFollowCourse> items) {
        Items = items;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
