/*
 * Reacts to the legacy connectivity-change broadcast by calling release on the GslHttpDnsManager
 * singleton for each network reported both connected and available, and by posting each network's
 * name, type, connection, availability and failure reason as a dns netInfo event. Below API 21 it
 * looks up only the Wi-Fi and mobile types and posts one event per type found; from API 21 it
 * walks every network and posts one combined event. Any exception is printed and swallowed.
 */
package com.callerex.gsl.common.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import com.callerex.gsl.api.dns.GslHttpDnsManager
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslCommonLog

open class GsNetWorkStateChangeReceiver : BroadcastReceiver() {

    companion object {
        const val CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE"
        const val MOD = "dns"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        // A null action compares unequal here, so it is ignored as well.
        if (!intent.action.equals(CONNECTIVITY_CHANGE_ACTION)) return
        try {
            GslCommonLog.d("收到网络变化广播：${intent.action}")
            if (Build.VERSION.SDK_INT < 21) {
                // 5.0以下
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // getNetworkInfo returns null when the device has no network of that type, in
                // which case nothing is released or posted for it.
                val wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                if (wifiNetInfo != null) {
                    if (wifiNetInfo.isConnected && wifiNetInfo.isAvailable) {
                        GslCommonLog.d("wifi已连接")
                        GslHttpDnsManager.getInstance().release()
                    }
                    GslBuriedPointExpress.post(MOD, "netInfo",
                            "state" to ("网络名称：${wifiNetInfo.extraInfo}" +
                                    "\n网络类型：${wifiNetInfo.typeName}" +
                                    "\n是否连接：${wifiNetInfo.isConnected}" +
                                    "\n是否可用：${wifiNetInfo.isAvailable}" +
                                    "\n失败原因：${wifiNetInfo.reason}"))
                }
                val mobileNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (mobileNetInfo != null) {
                    if (mobileNetInfo.isConnected && mobileNetInfo.isAvailable) {
                        GslCommonLog.d("移动数据已连接")
                        // When both Wi-Fi and mobile are up, release runs twice in one broadcast.
                        GslHttpDnsManager.getInstance().release()
                    }
                    GslBuriedPointExpress.post(MOD, "netInfo",
                            "state" to ("网络名称：${mobileNetInfo.extraInfo}" +
                                    "\n网络类型：${mobileNetInfo.typeName}" +
                                    "\n是否连接：${mobileNetInfo.isConnected}" +
                                    "\n是否可用：${mobileNetInfo.isAvailable}" +
                                    "\n失败原因：${mobileNetInfo.reason}"))
                }
            } else {
                // 5.0及以上
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networks = manager.allNetworks
                val stringBuilder = StringBuilder()
                networks.forEach {
                    val mobileNetInfo = manager.getNetworkInfo(it)
                    if (mobileNetInfo != null) {
                        if (mobileNetInfo.isConnected && mobileNetInfo.isAvailable) {
                            // Release runs once per connected network, so several times when more
                            // than one is up.
                            GslHttpDnsManager.getInstance().release()
                        }
                        // Entries are appended with no separator between networks.
                        stringBuilder.append("网络名称：${mobileNetInfo.extraInfo}" +
                                "\n网络类型：${mobileNetInfo.typeName}" +
                                "\n是否连接：${mobileNetInfo.isConnected}" +
                                "\n是否可用：${mobileNetInfo.isAvailable}" +
                                "\n失败原因：${mobileNetInfo.reason}")
                    }
                }
                GslCommonLog.d(stringBuilder.toString())
                // The event is posted even when no network had info, carrying an empty state
                // string.
                GslBuriedPointExpress.post(MOD, "netInfo",
                        "state" to stringBuilder.toString())
            }
        } catch (e: Exception) {
            // A failure partway leaves earlier release calls and events in place and posts nothing
            // for the error.
            e.printStackTrace()
        }
    }
}
