package com.renvitix.keys.utils

import android.util.Log
import com.renvitix.keys.SdkKeysConstants

/**
 * The key loader's logger: logcat only in debug.
 */
object SdkKeysLog {
    private const val TAG = "SdkKeys"

    @JvmStatic
    fun i(msg: String) {
        if (SdkKeysConstants.isDebug) Log.i(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        if (SdkKeysConstants.isDebug) Log.e(TAG, msg)
    }
}
