/*
 * Holds one name and value pair as strings, both null until set. Because it is Serializable, the
 * whole object can be put into a Bundle.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

/**
 * 消息扩展参数：名称与取值
 */
public class GSMessageParam implements Serializable {

    private String Name;
    private String Value;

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
}
