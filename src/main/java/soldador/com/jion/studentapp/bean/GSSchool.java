/*
 * Holds a school's Code and Name; it differs from GSSchools, which pairs a SchoolId with a Name
 * instead.
 */
package soldador.com.jion.studentapp.bean;

public class GSSchool {

    private String Code;
    private String Name;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
