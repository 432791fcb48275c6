/*
 * Both methods stay silent while logging is off. Each passes String.valueOf(msg), so a null
 * message logs as "null" instead of failing.
 */
package com.callerex.gaosil.recordplayer;

import android.util.Log;

/** Log of the hybrid (record) player, switched by GsLiveManager.setLogEnable. */
public class GslHybridPlayerLog {
    private static final String TAG = "GslHybridPlayer";
    /**
     * On by default until setLogEnable(false) is called.
     */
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
