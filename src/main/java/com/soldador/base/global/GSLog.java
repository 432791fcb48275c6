/*
 * Passes tagged messages to android.util.Log; String.valueOf turns a null message into "null",
 * because Log throws on a null message.
 */
package com.soldador.base.global;

import android.util.Log;

/**
 * Tagged logging of the app (android.util.Log).
 */
public class GSLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
