package com.solvadex.utils;

import android.util.Log;

/**
 * Logs caught exceptions of the base library.
 */
public class LOGGER {

    private static final String TAG = "LOGGER";

    public static void log(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void log(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
