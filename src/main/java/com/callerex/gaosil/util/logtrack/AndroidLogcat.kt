package com.callerex.gaosil.util.logtrack

import android.util.Log

/** Writes LogTrack lines to logcat. */
class AndroidLogcat : LogTerminal {
    override fun print(level: Int, tag: String, msg: String) {
        Log.println(level, tag, msg)
    }
}
