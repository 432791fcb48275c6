package com.callerex.gsl.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.callerex.gsl.common.view.GsNetWorkStateChangeReceiver

/**
 * Tells one listener the network type (NetworkUtils values) each time the connectivity changes,
 * through the SDK's network-change receiver.
 */
class NetToolsUtil private constructor() {

    interface NetChangeListener {
        fun onNetChange(state: Int)
    }

    private var context: Context? = null
    private var receiver: GsNetWorkStateChangeReceiver? = null

    @Suppress("DEPRECATION")
    fun registerNetChange(context: Context, listener: NetChangeListener) {
        unRegisterNetChange()
        // The SDK's own handling of the change (network report, DNS release) comes first.
        val r = object : GsNetWorkStateChangeReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) {
                super.onReceive(c, intent)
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
