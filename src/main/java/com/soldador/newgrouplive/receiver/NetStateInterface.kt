package com.soldador.newgrouplive.receiver

/**
 * Told by [NetWorkChangeReceiver] when the network changes ("Unknown network" when there is none, "wifi", "mobile").
 */
interface NetStateInterface {
    fun onNetStateChange(netType: String?)
}
