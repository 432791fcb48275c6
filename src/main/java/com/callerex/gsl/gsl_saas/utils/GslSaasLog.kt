package com.callerex.gsl.gsl_saas.utils

import android.util.Log

/**
 * Log of the GSL room pages: written to logcat under one tag while enabled.
 */
object GslSaasLog {
    private const val TAG = "GslSaas"
    private var logEnable = true

    fun setLogEnable(enable: Boolean) {
        logEnable = enable
    }

    @JvmStatic
    fun d(msg: Any?) {
        if (logEnable) Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun i(msg: Any?) {
        if (logEnable) Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun w(msg: Any?) {
        if (logEnable) Log.w(TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: Any?) {
        if (logEnable) Log.e(TAG, msg.toString())
    }
}
