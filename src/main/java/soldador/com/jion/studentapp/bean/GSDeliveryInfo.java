/*
 * Groups three string values, Com, Nu and State, with a list of LessonEntity items under Data,
 * each reachable through a plain getter and setter; the whole object is Serializable.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class GSDeliveryInfo implements Serializable {

    private String Com;
    private String Nu;
    private String State;
    /**
     * Holds the list reference exactly as set; null until setData is called.
     */
    private List<LessonEntity> Data;

    public String getCom() {
        return Com;
    }

    public void setCom(String com) {
        Com = com;
    }

    public String getNu() {
        return Nu;
    }

    public void setNu(String nu) {
        Nu = nu;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public List<LessonEntity> getData() {
        return Data;
    }

    public void setData(List<LessonEntity> data) {
        Data = data;
    }
}
