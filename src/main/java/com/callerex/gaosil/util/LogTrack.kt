package com.callerex.gaosil.util

import android.util.Log

/**
 * Player-library log lines under the tag set in [BaseUtils]; written only in debug.
 */
object LogTrack {

    @JvmStatic
    fun v(msg: String?) = printLog(msg, Log.VERBOSE)

    @JvmStatic
    fun d(msg: String?) = printLog(msg, Log.DEBUG)

    @JvmStatic
    fun w(msg: String?) = printLog(msg, Log.WARN)

    @JvmStatic
    fun e(msg: String?) = printLog(msg, Log.ERROR)

    /**
     * [stackDepth] frames of the caller's stack follow the line when [withStack] is set.
     */
    @JvmStatic
    @JvmOverloads
    fun printLog(msg: String?, priority: Int, stackDepth: Int = 0, withStack: Boolean = false) {
        if (!BaseUtils.debug) return
        val text = StringBuilder(msg.toString())
        if (withStack) {
            Throwable().stackTrace.drop(1).take(stackDepth).forEach { text.append("\n\tat ").append(it) }
        }
        Log.println(priority, BaseUtils.logTag, text.toString())
    }
}
