/*
 * Sorts the device's active network into none, Wi-Fi or mobile, using the integer codes defined
 * here.
 */
package com.soldador.studycenter.utils

import android.content.Context
import android.net.ConnectivityManager

object MobileUtils {
    @JvmStatic
    val NONE_TYPE = 0 //没有网络
    @JvmStatic
    val WIFI_TYPE = 1
    @JvmStatic
    val MOBILE_TYPE = 2

    /**
     * 获取联网方式
     */
    @JvmStatic
    fun getAPNType(context: Context): Int {
        var netType = NONE_TYPE //没有网络
        // Reads the active network once. The result is a snapshot and does not follow later
        // changes.
        val connectMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = connectMgr.activeNetworkInfo
        // No active network returns NONE_TYPE straight away.
        netType = if (activeNetInfo == null) {
            return netType
        } else {
            val networkType = activeNetInfo.type
            // 1 and 0 are ConnectivityManager's TYPE_WIFI and TYPE_MOBILE. Any other type, such as
            // ethernet, falls through to NONE_TYPE.
            if (networkType == 1) {
                WIFI_TYPE
            } else if (networkType == 0) {
                MOBILE_TYPE
            } else {
                return netType
            }
        }
        return netType
    }
}
