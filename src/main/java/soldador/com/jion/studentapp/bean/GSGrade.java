/*
 * Represents one selectable grade option with a value, a display name and two UI flags;
 * showDivider starts true and isSelected starts false.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSGrade implements Serializable {

    private String Value;
    private String Name;
    private boolean isSelected = false;
    private boolean showDivider = true;

    /**
     * Both strings stay null with this constructor until their setters run.
     */
    public GSGrade() {}

    /**
     * Leaves showDivider at its default of true; use the three-argument form to turn it off.
     */
    public GSGrade(String value, String name) {
        this.Value = value;
        this.Name = name;
    }

    public GSGrade(String value, String name, boolean showDivider) {
        this.Value = value;
        this.Name = name;
        this.showDivider = showDivider;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getValue() {

        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getName() {

        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public String toString() {
        // Example: new GSGrade("1", "A") prints GSGrade{Value='1', Name='A', isSelected=false,
        // showDivider=true}.
        return "GSGrade{" +
                "Value='" + Value + '\'' +
                ", Name='" + Name + '\'' +
                ", isSelected=" + isSelected +
                ", showDivider=" + showDivider +
                '}';
    }
}
