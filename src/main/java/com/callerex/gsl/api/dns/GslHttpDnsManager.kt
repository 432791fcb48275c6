package com.callerex.gsl.api.dns

import okhttp3.Dns
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * Host lookups of the SDK's API client, kept per host until [release] (the network changed) drops
 * them, so the next request looks the host up again.
 */
class GslHttpDnsManager private constructor() : Dns {

    private val resolved = ConcurrentHashMap<String, List<InetAddress>>()

    override fun lookup(hostname: String): List<InetAddress> =
        resolved[hostname] ?: Dns.SYSTEM.lookup(hostname).also { resolved[hostname] = it }

    fun release() {
        resolved.clear()
    }

    companion object {
        private val INSTANCE = GslHttpDnsManager()

        @JvmStatic
        fun getInstance(): GslHttpDnsManager = INSTANCE
    }
}
