package com.callerex.gaosil.live.common

import com.callerex.gaosil.common.GslLiveManager

/** Where the legacy live engine asks for a live's RTC resources: the host the SDK was configured with. */
class NetConfig private constructor() {
    val baseHost: String
        get() = GslLiveManager.getInstance().host

    val URL_LIVE_RESOURCE = "/live/getResources"

    companion object {
        private val INSTANCE = NetConfig()

        @JvmStatic
        fun getInstance(): NetConfig = INSTANCE
    }
}
