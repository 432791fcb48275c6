package com.callerex.gsl.common.utils

import android.os.Handler
import android.os.Looper

private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

/** One Handler on the main looper, shared by every caller. */
fun getMainHandler(): Handler = handler
