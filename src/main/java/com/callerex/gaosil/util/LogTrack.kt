package com.callerex.gaosil.util

/**
 * The player library's log: writes to the terminal set in BaseUtils under its tag, only while
 * debug is on.
 */
object LogTrack {
    const val VERBOSE = 2
    const val DEBUG = 3
    const val WARN = 5
    const val ERROR = 6

    @JvmStatic
    fun v(msg: String?) = printLog(VERBOSE, msg)

    @JvmStatic
    fun d(msg: String?) = printLog(DEBUG, msg)

    @JvmStatic
    fun w(msg: String?) = printLog(WARN, msg)

    @JvmStatic
    fun e(msg: String?) = printLog(ERROR, msg)

    /**
     * [stackDepth] frames of the caller's stack follow the line when [withStack] is set.
     */
    @JvmStatic
    @JvmOverloads
    fun printLog(msg: String?, priority: Int, stackDepth: Int = 0, withStack: Boolean = false) {
        val text = StringBuilder(msg.toString())
        if (withStack) {
            Throwable().stackTrace.drop(1).take(stackDepth).forEach { text.append("\n\tat ").append(it) }
        }
        printLog(priority, text.toString())
    }

    private fun printLog(level: Int, msg: String?) {
        if (!BaseUtils.debug) return
        BaseUtils.terminal?.print(level, BaseUtils.logTag, msg ?: "null")
    }
}
