// Stand-in for the QQ open SDK (com.tencent.tauth, not served here): only the members this project calls.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    /** The user's consent to the privacy terms, which the real SDK requires before any call. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
