/*
 * Holds a class type's code and display name as two nullable strings with plain accessors and no
 * checks.
 */
package soldador.com.jion.studentapp.bean;

/**
 * 班级类型
 */
public class GSClassType {
    private String Code; //班级类型编码
    private String Name; //班级类型名称
    public String getCode() {
        return Code;
    }

    public void setCode(String value) {
        this.Code = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }
}
