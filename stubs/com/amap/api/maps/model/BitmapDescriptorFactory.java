// Stand-in for the AMap 3D map SDK (native, not served as a plain jar): only the members this project calls.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
