package com.renvitix.axxkibana.utils

import android.content.Context
import android.net.ConnectivityManager
import com.renvitix.axxkibana.init.LogInit

object NetworkUtil {

    /** Whether the device has a connected network; false before LogInit.init gave a context. */
    @JvmStatic
    fun isConnected(): Boolean {
        val context = LogInit.getContext() ?: return false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }
}
