/*
 * Builds one JSON record from a monitor type and key-value pairs, and hands it to MonitorLogUtil.
 */
package com.renvitix.axxkibana.monitor

import org.json.JSONObject

object MonitorLog {

    fun post(type: MonitorType, vararg attrs: Pair<String, Any?>) {
        val json = JSONObject()
        json.put("type", type.type)
        // Null values are stored as empty strings, and a repeated key keeps its last value.
        attrs.forEach { json.put(it.first, it.second ?: "") }
        MonitorLogUtil.collectMonitorLog(json)
    }
}
