/*
 * Maps the active network's transport to a small enum, whose integer value the network-change
 * listener passes on to its caller.
 */
package com.callerex.gsl.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.blankj.utilcode.util.Utils

/** The device's network as the room pages report it to the signal page. */
object NetworkUtils {

    enum class NetworkType(@JvmField val value: Int) {
        NETWORK_NO(0), NETWORK_WIFI(1), NETWORK_MOBILE(2), NETWORK_ETHERNET(3)
    }

    @JvmStatic
    fun getNetworkType(): NetworkType {
        val cm = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkType.NETWORK_NO
        // A missing connectivity service, no active network, or no capabilities for it all count
        // as NETWORK_NO.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkType.NETWORK_NO
        // The order of checks settles overlaps: a network with both Wi-Fi and cellular transports
        // counts as Wi-Fi, and one with none of the three counts as no network.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.NETWORK_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.NETWORK_ETHERNET
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.NETWORK_MOBILE
            else -> NetworkType.NETWORK_NO
        }
    }
}
