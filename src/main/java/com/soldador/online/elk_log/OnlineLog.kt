/*
 * Writes tagged Android log messages prefixed with the current thread, but only while debug is
 * true.
 */
package com.soldador.online.elk_log

import android.util.Log

object OnlineLog {
    private const val TAG = "ONLINE_LOG"

    /**
     * Gates every method here; while it is false, lazy message lambdas are never invoked.
     */
    var debug = false

    fun d(log: () -> String) {
        if (debug) {
            Log.d(TAG, "${Thread.currentThread()} : ${log()}")
        }
    }

    fun debug(log: String) {
        if (debug) {
            Log.d(TAG, "${Thread.currentThread()} : $log")
        }
    }

    fun e(e: Throwable) {
        if (debug) {
            // Logs the full stack trace text as the message body.
            Log.e(TAG, "${Thread.currentThread()} : ${Log.getStackTraceString(e)}")
        }
    }

    fun e(e: Throwable? = null, log: () -> String) {
        if (debug) {
            Log.e(TAG, "${Thread.currentThread()} : ${log()}", e)
        }
    }

}
