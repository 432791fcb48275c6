/*
 * Generic display entry with a lowercase name and value, plus an icon, a URL and integer height
 * and width. It offers plain accessors and a toString.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSNormal implements Serializable {

    /**
     * name and value are lowercase while the other fields are capitalized; both are reached
     * through ordinary getters and setters.
     */
    private String name;
    private String value;
    private String Url;
    private String Icon;
    /**
     * Heigth and Width are ints that default to 0 when unset; nothing here checks for positive
     * sizes.
     */
    private int Heigth;
    private int Width;

    public int getHeigth() {
        return Heigth;
    }

    public void setHeigth(int heigth) {
        Heigth = heigth;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints all six fields; strings are quoted and the two ints are not, for example
        // Heigth=0, Width=0 when unset.
        return "GSNormal{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", Url='" + Url + '\'' +
                ", Icon='" + Icon + '\'' +
                ", Heigth=" + Heigth +
                ", Width=" + Width +
                '}';
    }
}
