/*
 * Pairs a SchoolId with a Name; both are null until set, and this type is the element of the
 * Schools list in GSSchoolList.
 */
package soldador.com.jion.studentapp.bean;

public class GSSchools {

    private String SchoolId;
    private String Name;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
