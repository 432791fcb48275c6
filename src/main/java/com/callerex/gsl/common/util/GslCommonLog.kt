package com.callerex.gsl.common.util

import android.util.Log

/** Log of the live SDK's common parts (tag "GslCommon"): data express, network watch. */
object GslCommonLog {
    private const val TAG = "GslCommon"

    @JvmStatic
    fun d(msg: Any?) {
        Log.d(TAG, msg.toString())
    }

    fun d(msg: () -> String) {
        Log.d(TAG, msg())
    }

    @JvmStatic
    fun e(msg: Any?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun e(e: Throwable, msg: Any?) {
        Log.e(TAG, msg.toString(), e)
    }
}
