package com.soldador.axxolcomm.utils

import android.util.Log

/**
 * Logging of the online-class modules. One argument is the message (tag "NGLog"); with two or
 * more, the first is the tag and the rest are joined by spaces into the message.
 */
object NGLog {
    private const val TAG = "NGLog"

    private fun tagOf(args: Array<out Any?>): String =
        if (args.size >= 2) args[0]?.toString() ?: TAG else TAG

    private fun msgOf(args: Array<out Any?>): String =
        if (args.size >= 2) args.drop(1).joinToString(" ") { it.toString() }
        else args.firstOrNull()?.toString() ?: ""

    @JvmStatic
    fun d(vararg args: Any?) {
        Log.d(tagOf(args), msgOf(args))
    }

    @JvmStatic
    fun i(vararg args: Any?) {
        Log.i(tagOf(args), msgOf(args))
    }

    @JvmStatic
    fun w(vararg args: Any?) {
        Log.w(tagOf(args), msgOf(args))
    }

    @JvmStatic
    fun e(vararg args: Any?) {
        Log.e(tagOf(args), msgOf(args))
    }

    @JvmStatic
    fun json(json: String?) {
        Log.d(TAG, json ?: "")
    }

    @JvmStatic
    fun json(tag: String?, json: String?) {
        Log.d(tag ?: TAG, json ?: "")
    }
}
