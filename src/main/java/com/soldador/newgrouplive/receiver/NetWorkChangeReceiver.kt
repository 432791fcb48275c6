/*
 * Turns each connectivity broadcast into one of three type strings and hands it to the listener
 * set through setNetStateEvent. With no listener set, the result is dropped.
 */
package com.soldador.newgrouplive.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Connectivity broadcasts of the live room, handed to the screen as a network type.
 */
class NetWorkChangeReceiver : BroadcastReceiver() {

    private var netStateEvent: NetStateInterface? = null

    fun setNetStateEvent(event: NetStateInterface?) {
        netStateEvent = event
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        val info = cm?.activeNetworkInfo
        @Suppress("DEPRECATION")
        val type = when {
            // A network that is present but not yet connected counts as none, so a connecting
            // Wi-Fi reports "Unknown network".
            info == null || !info.isConnected -> "Unknown network"
            // Any other connected type, ethernet included, is reported as "mobile".
            info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
            else -> "mobile"
        }
        netStateEvent?.onNetStateChange(type)
    }
}
