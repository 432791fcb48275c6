/*
 * Writes debug and error lines to logcat under one tag while a static switch, on by default, is
 * set. String.valueOf turns a null message into "null".
 */
package com.callerex.gaosil.util;

import android.util.Log;

/** Log of the live SDK's utilities, switched by GsLiveManager.setLogEnable. */
public class LogUtil {
    private static final String TAG = "GslUtil";
    private static boolean logEnable = true;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void d(String msg) {
        if (logEnable) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (logEnable) Log.e(TAG, String.valueOf(msg));
    }
}
