package com.callerex.gsl.common.utils

import android.os.Handler
import android.os.Looper

/**
 * The one handler of the main thread that the room pages post to.
 */
@get:JvmName("mainHandlerOf")
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

fun getMainHandler(): Handler = mainHandler
