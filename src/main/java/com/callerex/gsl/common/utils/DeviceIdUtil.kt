package com.callerex.gsl.common.utils

/** The device id the live SDK reports (the app's device id). */
object DeviceIdUtil {
    @JvmStatic
    fun getDeviceId(): String = com.solvadex.utils.DeviceIdUtil.getDeviceId(null)
}
