package com.callerex.gsl.common.express

import com.callerex.gsl.common.util.GslSDKLog

/**
 * Event tracking of the live SDK: each post is written to the SDK log with the common
 * parameters (user, room, versions) that the managers fill in.
 */
object GslBuriedPointExpress {

    private val commonParamMap: MutableMap<String, Any?> = LinkedHashMap()
    private var engineType: String = ""

    fun getCommonParamMap(): MutableMap<String, Any?> = commonParamMap

    fun setEngineType(type: String) {
        engineType = type
    }

    fun post(mod: String, event: String, vararg params: Pair<String, Any?>) {
        GslSDKLog.d("[$mod] $event ${params.joinToString { "${it.first}=${it.second}" }}")
    }

    /** A post the caller flags (the record player's play/pause buttons pass true); the flag is logged with it. */
    fun post(mod: String, event: String, flag: Boolean, vararg params: Pair<String, Any?>) {
        post(mod, event, *params, "flag" to flag)
    }

    fun post(mod: String, event: String, params: Map<String, Any?>) {
        post(mod, event, *params.map { it.key to it.value }.toTypedArray())
    }

    @JvmName("postArray")
    fun post(key: String, event: String, params: Array<out Pair<String, Any?>>) {
        post(key, event, *params)
    }
}
