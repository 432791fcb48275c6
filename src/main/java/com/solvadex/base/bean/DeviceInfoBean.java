/*
 * Reads the app version, device id, model, SDK level and screen size once from a Context, then
 * hands them out through getters. Latitude and longitude start at 0 and are set later. Two helpers
 * drop a fourth, build-time part of the version name and compare dotted versions as numbers.
 */
package com.solvadex.base.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.soldador.base.utils.DeviceManager;

/**
 * This device and app as the request headers and logs describe them; made once at the
 * application's start.
 */
public class DeviceInfoBean {
    /** The app's version name, e.g. "5.2.0" or "5.2.0.0315" with a build-time part. */
    private String appVersion = "";
    private int appVersionCode;
    private String deviceId = "";
    private String deviceType = "";
    private String systemType = "android";
    private int systemVersion;
    private int screenWidth;
    private int screenHeight;
    private double latitude;
    private double longitude;

    public DeviceInfoBean() {
    }

    public DeviceInfoBean(Context context) {
        try {
            // Flag 0 asks only for basic package info; on failure appVersion is empty and
            // appVersionCode stays 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
            appVersionCode = info.versionCode;
        } catch (Exception e) {
            appVersion = "";
        }
        deviceId = DeviceManager.INSTANCE.getDeviceId();
        deviceType = Build.MODEL == null ? "" : Build.MODEL;
        systemVersion = Build.VERSION.SDK_INT;
        // Pixel sizes are taken once, in the orientation the display has at construction.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /** The version name's first three parts: "5.2.0.0315" gives "5.2.0". */
    public String getAppVersionNoHasTime() {
        // split takes a regex, so the dot is escaped; an empty version gives a single part and is
        // returned as it is.
        String[] parts = appVersion.split("\\.");
        if (parts.length <= 3) {
            return appVersion;
        }
        // Any parts past the third are dropped, so "1.2.3.4.5" gives "1.2.3".
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSystemType() {
        return systemType;
    }

    public int getSystemVersion() {
        return systemVersion;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Whether version (e.g. "5.3.0") is newer than this app's version, comparing part by part
     * as numbers; a part that is not a number counts as 0.
     */
    public boolean isLargeVersion(String version) {
        if (version == null) {
            return false;
        }
        String[] other = version.split("\\.");
        // The app's own version loses its build-time part first, so "5.2.0.0315" compares as
        // 5.2.0.
        String[] mine = getAppVersionNoHasTime().split("\\.");
        // A missing part counts as 0: "5.3" against "5.3.0" compares 5,3,0 with 5,3,0 and returns
        // false.
        int n = Math.max(other.length, mine.length);
        for (int i = 0; i < n; i++) {
            int a = i < other.length ? toInt(other[i]) : 0;
            int b = i < mine.length ? toInt(mine[i]) : 0;
            // The first part that differs decides: "5.10.0" against "5.9.0" stops at 10 > 9 and
            // returns true.
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            // trim allows spaces around a part; a part such as "1-beta" throws and counts as 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
