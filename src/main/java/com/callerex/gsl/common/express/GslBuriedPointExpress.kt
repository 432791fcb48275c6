package com.callerex.gsl.common.express

import com.callerex.gsl.common.express.express.GslExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.json

/**
 * Event tracking of the live SDK: each post is written to the SDK log and, as one JSON record with
 * the common parameters (user, room, versions) that the managers fill in, posted to [GslExpress].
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
        // One record: the common parameters, the engine type, module, event and time, then the
        // caller's parameters; it goes to the data express (cached, then reported).
        val record = LinkedHashMap<String, Any?>(commonParamMap)
        record["ET"] = engineType
        record["MOD"] = mod
        record["EVT"] = event
        record["TS"] = System.currentTimeMillis()
        params.forEach { record[it.first] = it.second }
        val line = record.json()
        GslExpress.post(object : GslExpress.Deliverable {
            override fun serialize(): String = line

            override fun toString(): String = line
        })
    }

    /** A post the caller flags (the players' play/pause buttons pass true as send); the flag is logged with it. */
    fun post(mod: String, event: String, send: Boolean, vararg params: Pair<String, Any?>) {
        post(mod, event, *params, "flag" to send)
    }

    fun post(mod: String, event: String, params: Map<String, Any?>) {
        post(mod, event, *params.map { it.key to it.value }.toTypedArray())
    }

    @JvmName("postArray")
    fun post(key: String, event: String, params: Array<out Pair<String, Any?>>) {
        post(key, event, *params)
    }
}
