package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

/**
 * 筛选项: a shown name, the value sent to the server, and whether it is picked.
 */
public class FilterEntity implements Serializable {
    private String Name;
    private String Value;
    private boolean selected;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
