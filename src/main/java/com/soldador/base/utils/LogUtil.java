package com.soldador.base.utils;

import com.soldador.base.global.GSLog;

/**
 * One-argument logging under a fixed tag; goes through GSLog.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        GSLog.d(TAG, msg);
    }

    public static void i(String msg) {
        GSLog.i(TAG, msg);
    }

    public static void e(String msg) {
        GSLog.e(TAG, msg);
    }
}
