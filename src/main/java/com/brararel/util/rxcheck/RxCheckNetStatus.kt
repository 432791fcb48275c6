package com.brararel.util.rxcheck

import com.blankj.utilcode.util.NetworkUtils

/**
 * Holds when the device has a connected network.
 */
class RxCheckNetStatus : IRxCheckStatus {
    override fun check(): Boolean = NetworkUtils.isConnected()
}
