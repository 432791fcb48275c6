package com.callerex.gsl.common

/** Process-wide flags of the live SDK. */
object GslCommon {
    /** Set while a room login is in force (from login until logout). */
    var enterRoom: Boolean = false
        @JvmName("isEnterRoom") get
        @JvmName("setEnterRoom") set
}
