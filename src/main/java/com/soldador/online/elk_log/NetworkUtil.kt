package com.soldador.online.elk_log

import android.content.Context
import android.net.ConnectivityManager
import com.blankj.utilcode.util.Utils
import java.net.Inet4Address
import java.net.NetworkInterface

/** Network checks of the event uploader. */
object NetworkUtil {

    /** When false, [getLocalIpAddress] gives "" (the app turns IP collection off). */
    @JvmStatic
    var isCollectionIp = true

    /** Whether a network is connected (asked through the application utilcode holds). */
    @JvmStatic
    fun isAvailable(): Boolean {
        val cm = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** The first non-loopback IPv4 address of this device, or "" if there is none. */
    @JvmStatic
    fun getLocalIpAddress(): String {
        if (!isCollectionIp) {
            return ""
        }
        try {
            for (nif in NetworkInterface.getNetworkInterfaces() ?: return "") {
                for (address in nif.inetAddresses) {
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            OnlineLog.e(e)
        }
        return ""
    }
}
