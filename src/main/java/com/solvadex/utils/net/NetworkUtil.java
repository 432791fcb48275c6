/*
 * Reports whether the device has a connected active network and names its kind, using the
 * deprecated NetworkInfo API.
 */
package com.solvadex.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state. */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo(Context context) {
        // A null context or a missing ConnectivityManager yields null, which both public methods
        // treat as no connection.
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** "WIFI", "MOBILE", another network's type name, or "NONE". */
    @SuppressWarnings("deprecation")
    public static String getNetWorkStatus(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is not connected yet, such as one still connecting, also
        // counts as "NONE".
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        // Any other type returns its platform name as it is, such as "ETHERNET".
        return info.getTypeName();
    }
}
