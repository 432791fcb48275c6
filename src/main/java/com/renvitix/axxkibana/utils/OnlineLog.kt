/*
 * Wraps Android Log under one fixed tag, prefixing each message with the current thread and
 * printing nothing while debug is false.
 */
package com.renvitix.axxkibana.utils

import android.util.Log

object OnlineLog {

    private const val TAG = "ONLINE_LOG"

    var debug = false

    /**
     * The lambda is only invoked when debug is on, so building the message costs nothing
     * otherwise.
     */
    fun d(log: () -> String) {
        if (debug) Log.d(TAG, Thread.currentThread().toString() + " : " + log())
    }

    fun debug(log: String) {
        if (debug) Log.d(TAG, Thread.currentThread().toString() + " : " + log)
    }

    fun e(e: Throwable) {
        if (debug) {
            Log.e(TAG, Thread.currentThread().toString() + " : " + Log.getStackTraceString(e))
        }
    }

    fun e(e: Throwable? = null, log: () -> String) {
        if (debug) {
            Log.e(TAG, Thread.currentThread().toString() + " : " + log(), e)
        }
    }

}
