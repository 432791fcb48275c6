package com.callerex.gaosil.util

import android.app.Application
import android.content.Context

/**
 * The player library's hold on the application context and its log settings (tag, debug), set once by the module that starts it.
 */
object BaseUtils {
    private var application: Application? = null
    internal var debug: Boolean = false
    internal var logTag: String = "LogTrack"

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun context(): Context? = application

    @JvmStatic
    fun debug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun setLogTag(tag: String) {
        logTag = tag
    }
}
