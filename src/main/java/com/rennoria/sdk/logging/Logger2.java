/*
 * Writes debug, warning and error lines under the tag "rennoria". The two-argument debug formats
 * its one argument with String.format.
 */
package com.rennoria.sdk.logging;

import android.util.Log;

/** The agent's log for its network tools. */
public class Logger2 {
    private static final String TAG = "rennoria";

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void debug(String format, Object arg) {
        Log.d(TAG, String.format(format, arg));
    }

    /**
     * Here tag is the message text; the fixed TAG remains the log tag.
     */
    public void warn(String tag, Throwable t) {
        Log.w(TAG, tag, t);
    }

    public void error(String tag, Throwable t) {
        Log.e(TAG, tag, t);
    }
}
