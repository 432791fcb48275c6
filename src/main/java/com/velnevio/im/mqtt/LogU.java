package com.velnevio.im.mqtt;

import android.util.Log;

/** The IM module's log. */
public class LogU {
    public static void log(String msg) {
        Log.d("LogU", String.valueOf(msg));
    }
}
