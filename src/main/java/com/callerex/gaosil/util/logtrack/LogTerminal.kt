package com.callerex.gaosil.util.logtrack

/** Where LogTrack writes a line. */
interface LogTerminal {
    fun print(level: Int, tag: String, msg: String)
}
