/*
 * Thin pass-throughs to android.util.Log at verbose and error level, with tag and message
 * unchanged.
 */
package com.soldador.download.tools;

import android.util.Log;

/**
 * The download engine's log.
 */
public class AXLogUtils {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
