package com.easefun.gspolyvsdk;

import android.util.Log;

/**
 * Logger of the Polyv manager: logcat only while {@link #isOpen}.
 */
public class GSPolyVLog {
    public static boolean isOpen = false;

    public static void d(String tag, String msg) {
        if (isOpen) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isOpen) Log.e(tag, String.valueOf(msg));
    }
}
