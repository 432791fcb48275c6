/*
 * Pairs a class-time code with its display name. The two-argument constructor fills both at once,
 * while the empty one leaves both null for the setters.
 */
package soldador.com.jion.studentapp.bean;

/**
 * 上课时间
 */
public class GSClassTime {

    private String Code; //上课时间编码
    private String Name; // 上课时间名称 "周六" "周日"

    public GSClassTime(String code,String name){
        this.Code=code;
        this.Name=name;

    }
    /**
     * Both fields stay null until the setters are called.
     */
    public GSClassTime(){

    }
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
