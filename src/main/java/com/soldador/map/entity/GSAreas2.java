package com.soldador.map.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.soldador.map.gobal.MapVariables;

import java.io.Serializable;

import soldador.com.jion.studentapp.bean.GSSchoolLocation;

/**
 * A campus of the nearby-campus list; campuses sort by straight-line distance from the last
 * location fix (MapVariables), nearest first, those without a position last.
 */
public class GSAreas2 implements Serializable, Comparable<GSAreas2> {
    @JSONField(name = "Address")
    @SerializedName("Address")
    private String address;
    /** The campus phone; a field because callers read it as tEL. */
    @JSONField(name = "TEL")
    @SerializedName("TEL")
    public String tEL;
    @JSONField(name = "Code")
    @SerializedName("Code")
    private String code;
    @JSONField(name = "Name")
    @SerializedName("Name")
    private String name;
    @JSONField(name = "Lat")
    @SerializedName("Lat")
    private String lat;
    @JSONField(name = "Lng")
    @SerializedName("Lng")
    private String lng;
    @JSONField(name = "Location")
    @SerializedName("Location")
    private GSSchoolLocation location;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public GSSchoolLocation getLocation() { return location; }
    public void setLocation(GSSchoolLocation location) { this.location = location; }

    /**
     * Squared distance in degrees from the last fix; MAX_VALUE when the campus has no position.
     */
    double distanceFromFix() {
        String la = location != null ? location.getLat() : lat;
        String ln = location != null ? location.getLng() : lng;
        try {
            double dLat = Double.parseDouble(la) - MapVariables.Latitude;
            double dLng = Double.parseDouble(ln) - MapVariables.Longitude;
            return dLat * dLat + dLng * dLng;
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }

    @Override
    public int compareTo(GSAreas2 other) {
        return Double.compare(distanceFromFix(), other.distanceFromFix());
    }
}
