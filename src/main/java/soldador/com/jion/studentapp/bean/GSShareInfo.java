/*
 * Holds a Url and an Icon string and is Serializable so it can be passed whole; neither value is
 * checked for format.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSShareInfo implements Serializable {

    private String Url;
    private String Icon;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }
}
