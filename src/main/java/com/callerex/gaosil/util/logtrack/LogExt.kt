package com.callerex.gaosil.util.logtrack

import com.callerex.gaosil.util.LogTrack

/** Logs this text at verbose level ("播放完成".logV()). */
@JvmName("logVThis")
fun String?.logV() = LogTrack.v(this)

/** Logs a text at verbose level (logV(extra)). */
fun logV(msg: String?) = LogTrack.v(msg)

/** Logs this text at error level. */
fun String?.logE() = LogTrack.e(this)
