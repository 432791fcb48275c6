package com.callerex.gsl.gslsaascore.utils

import android.os.Build

/** Device checks of the room pages. */
object DeviceUtils {
    /** The classroom tablets whose camera is mounted turned (their preview and encoding are rotated). */
    @JvmStatic
    fun isMzyDevice(): Boolean = Build.MANUFACTURER.equals("mzy", true) || Build.MODEL.startsWith("MZY", true)
}
