/*
 * Holds one term entry as five independent strings and a selection flag, with plain getters and
 * setters and a toString for logging. Nothing is validated or derived, so each string stays null
 * until its setter is called.
 */
package soldador.com.jion.studentapp.bean;

public class GSTerm {
    private String Year;
    private String Semester;
    private String Desc;
    private String Order;
    private String Num;
    /**
     * Starts false. The accessor pair is isSelected/setSelected, so a bean-property tool sees the
     * property as "selected", not "isSelected".
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    @Override
    public String toString() {
        return "GSTerm{" +
                "Year='" + Year + '\'' +
                ", Semester='" + Semester + '\'' +
                ", Desc='" + Desc + '\'' +
                ", Order='" + Order + '\'' +
                ", Num='" + Num + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
