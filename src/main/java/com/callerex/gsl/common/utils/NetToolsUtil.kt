package com.callerex.gsl.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/** Tells one listener the network type (NetworkUtils values) each time the connectivity changes. */
class NetToolsUtil private constructor() {

    fun interface NetChangeListener {
        fun onNetChange(state: Int)
    }

    private var context: Context? = null
    private var receiver: BroadcastReceiver? = null

    @Suppress("DEPRECATION")
    fun registerNetChange(context: Context, listener: NetChangeListener) {
        unRegisterNetChange()
        val r = object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) {
                listener.onNetChange(NetworkUtils.getNetworkType().value)
            }
        }
        context.registerReceiver(r, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        this.context = context
        receiver = r
    }

    fun unRegisterNetChange() {
        receiver?.let { r -> context?.unregisterReceiver(r) }
        receiver = null
        context = null
    }

    companion object {
        private val INSTANCE = NetToolsUtil()

        @JvmStatic
        fun getInstance(): NetToolsUtil = INSTANCE
    }
}
