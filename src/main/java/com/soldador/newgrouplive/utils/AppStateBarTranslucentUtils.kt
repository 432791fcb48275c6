package com.soldador.newgrouplive.utils

import android.app.Activity
import android.os.Build

/** Status-bar helpers of the room pages. */
object AppStateBarTranslucentUtils {
    /** Whether the screen has a notch (a display cutout) over the page. */
    @JvmStatic
    fun hasNotchScreen(activity: Activity?): Boolean {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        return activity.window?.decorView?.rootWindowInsets?.displayCutout != null
    }
}
