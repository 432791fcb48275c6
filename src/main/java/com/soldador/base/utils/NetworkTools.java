/*
 * Reads connectivity from ConnectivityManager's active NetworkInfo and finds the device's IPv4
 * address from its network interfaces. Each check goes through activeInfo. A null context, a
 * missing ConnectivityManager or no active network all count as not connected. getNetWorkStatusInt
 * gives the numeric code, and getNetWorkStatus turns it into a label. getNetIp never reads the
 * context.
 */
package com.soldador.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state as the request headers and the pages read it.
 */
public class NetworkTools {

    /**
     * Returns null rather than throwing, so callers need only a single null check.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // isConnected excludes networks that are still connecting or are suspended.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    /**
     * True when the active network is a mobile (metered cellular) one.
     */
    public static boolean isMobileTraffic(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 0 no network, 1 wifi, 2 mobile, 3 other.
     */
    public static int getNetWorkStatusInt(Context context) {
        NetworkInfo info = activeInfo(context);
        // Any type other than wifi or mobile, such as ethernet, gives 3.
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 2;
        return 3;
    }

    public static String getNetWorkStatus(Context context) {
        // 0 and any unexpected code both map to "NONE".
        switch (getNetWorkStatusInt(context)) {
            case 1:
                return "WIFI";
            case 2:
                return "MOBILE";
            case 3:
                return "OTHER";
            default:
                return "NONE";
        }
    }

    /**
     * The first non-loopback IPv4 address of this device, "" when there is none.
     */
    public static String getNetIp(Context context) {
        try {
            // Any exception while listing interfaces or addresses ends the search with "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address is IPv4; IPv6 addresses are 16 bytes and are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
