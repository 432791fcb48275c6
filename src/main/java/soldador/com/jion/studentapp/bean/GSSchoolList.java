/*
 * Groups GSSchools entries under one Key; the list holds GSSchools, not GSSchool, and getSchools
 * returns the stored list itself.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSSchoolList {

    private String Key;
    private List<GSSchools> Schools;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public List<GSSchools> getSchools() {
        return Schools;
    }

    public void setSchools(List<GSSchools> Schools) {
        this.Schools = Schools;
    }


}
