/*
 * Gates the player package's logcat output behind one static switch shared by every caller:
 * setIsDebug flips it, and d, i, w and e each write under one tag only while it is on.
 */
package com.renvitix.alivideo.mult.utils;

import android.util.Log;

/**
 * The player package's logger: writes to logcat only while debug is switched on.
 */
public class LogUtil {
    private static final String TAG = "AxxVideo";
    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        // String.valueOf hands Log the text "null" for a null message instead of null itself.
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (isDebug) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }
}
