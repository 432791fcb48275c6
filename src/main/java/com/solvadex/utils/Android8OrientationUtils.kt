package com.solvadex.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build

/**
 * Android 8.0 throws "Only fullscreen opaque activities can request orientation" for a
 * translucent or floating activity with a fixed orientation; these helpers detect that case and
 * clear the orientation.
 */
class Android8OrientationUtils {
    companion object {
        @JvmStatic
        fun isTranslucentOrFloating(activity: Activity): Boolean {
            return try {
                val attrs = activity.theme.obtainStyledAttributes(
                    intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating)
                )
                val result = attrs.getBoolean(0, false) || attrs.getBoolean(1, false)
                attrs.recycle()
                result
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Sets the requested orientation to unspecified; true when it was changed.
         */
        @JvmStatic
        fun fixOrientation(activity: Activity): Boolean {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) return false
            return try {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
