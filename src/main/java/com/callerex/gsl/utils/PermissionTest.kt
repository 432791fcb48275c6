/*
 * Checks the two runtime permissions a live room needs.
 */
package com.callerex.gsl.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionTest {
    /** 1 when both camera and microphone are granted, 0 otherwise. */
    @JvmStatic
    fun isDevicePermission(context: Context): Int {
        // Each permission is checked separately; neither is requested here.
        val camera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        val audio = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
        // An Int, not a Boolean: camera granted but microphone denied gives 0.
        return if (camera == PackageManager.PERMISSION_GRANTED && audio == PackageManager.PERMISSION_GRANTED) 1 else 0
    }
}
