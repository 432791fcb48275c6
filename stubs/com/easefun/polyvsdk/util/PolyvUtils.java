// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk.util;

public class PolyvUtils {
    public static String getUserAgent() {
        return "polyv-android-sdk-stand-in";
    }
}
