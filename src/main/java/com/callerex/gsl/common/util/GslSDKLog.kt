package com.callerex.gsl.common.util

import android.util.Log

/** Log of the live SDK's managers (tag "GslSDK"). */
object GslSDKLog {
    private const val TAG = "GslSDK"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "")
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "")
    }

    fun d(msg: () -> String) {
        Log.d(TAG, msg())
    }
}
