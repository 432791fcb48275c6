/*
 * Writes messages to the Android log under one tag, each prefixed with "LogUtil msg:", and drops
 * them whenever LogInit.isDEBUG() is false; that flag starts true, so calls made before
 * LogInit.init are printed.
 */
package com.renvitix.axxkibana.log;

import android.util.Log;

import com.renvitix.axxkibana.init.LogInit;

public class LogUtil {

    private static final String TAG = "kibana-log";


    public static void v(String msg) {
        if (LogInit.isDEBUG())
            Log.v(TAG, "LogUtil msg:" + msg);
    }

    public static void d(String msg) {
        if (LogInit.isDEBUG())
            Log.d(TAG, "LogUtil msg:" + msg);

    }

    public static void i(String msg) {
        if (LogInit.isDEBUG())
            Log.i(TAG, "LogUtil msg:" + msg);

    }

    public static void w(String msg) {
        if (LogInit.isDEBUG())
            Log.w(TAG, "LogUtil msg:" + msg);

    }


    public static void e(String msg) {
        if (LogInit.isDEBUG())
            Log.e(TAG, "LogUtil msg:" + msg);

    }


}
