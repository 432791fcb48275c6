package com.lanvatia.cube.util.logger;

import android.util.Log;

/** The speech engine's log lines (tag null: the engine's own tag). */
public class LogPrinter {
    private static final String TAG = "lanvatia";

    public static void error(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, msg);
    }
}
