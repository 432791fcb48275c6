// Stand-in for the AMap 3D map SDK (native, not served as a plain jar): only the members this project calls.
package com.autonavi.amap.mapcore;

import android.location.Location;

/** A location fix as the map reports it, with the locating error (0 = none). */
public class Inner_3dMap_location extends Location {
    private int errorCode;
    private String errorInfo = "";
    private String locationDetail = "";
    private String cityCode = "";

    public Inner_3dMap_location(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    /** The city code (区号) of the place the fix lies in, as the location service names it. */
    public String getCityCode() {
        return cityCode;
    }
}
