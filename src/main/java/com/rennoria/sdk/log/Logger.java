/*
 * A single shared logger that formats messages with String.format and writes them as errors under
 * the tag "rennoria".
 */
package com.rennoria.sdk.log;

import android.util.Log;

/** The agent's log. */
public class Logger {
    private static final Logger INSTANCE = new Logger();
    private static final String TAG = "rennoria";

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void e(String format, Object... args) {
        // If the format does not match args, String.format throws before anything is logged.
        Log.e(TAG, String.format(format, args));
    }
}
