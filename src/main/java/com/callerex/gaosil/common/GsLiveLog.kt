package com.callerex.gaosil.common

import com.callerex.gaosil.util.LogUtil

/** The legacy live engine's log. */
object GsLiveLog {
    @JvmStatic
    fun d(msg: String) = LogUtil.d(msg)

    @JvmStatic
    fun e(msg: String) = LogUtil.e(msg)
}
