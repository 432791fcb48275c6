package com.solvadex.utils

import android.content.Context
import com.soldador.base.utils.DeviceManager

/** This device's id (the one DeviceManager keeps). */
object DeviceIdUtil {
    @JvmStatic
    fun getDeviceId(context: Context?): String = DeviceManager.deviceId
}
