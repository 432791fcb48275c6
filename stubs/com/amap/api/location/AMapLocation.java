// Stand-in for the AMap location SDK (not served here): only the members this project calls.
package com.amap.api.location;

/** A located position; the project reads its province. */
public class AMapLocation {
    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
