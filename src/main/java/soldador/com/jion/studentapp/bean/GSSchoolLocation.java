/*
 * Holds longitude and latitude as text, so any numeric use must parse them first, and a null or
 * non-numeric value fails there.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSSchoolLocation implements Serializable{

    private String Lng;
    private String Lat;

    public String getLng() {
        return Lng;
    }

    public void setLng(String Lng) {
        this.Lng = Lng;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }
}
