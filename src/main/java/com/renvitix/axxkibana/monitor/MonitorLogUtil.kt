/*
 * Flattens a caller's JSON object to string values, logs it when LogInit.isDEBUG is true, and
 * passes it to MonitorLogUploader.putLog, where its keys overwrite common fields.
 */
package com.renvitix.axxkibana.monitor

import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.log.LogUtil
import org.json.JSONObject

object MonitorLogUtil {


    fun collectMonitorLog(jsonObj: JSONObject) {
        val paramsMap = jsonObj.toMap()
        log(paramsMap)
        MonitorLogUploader.putLog { kibana ->
            paramsMap.forEach { entry ->
                kibana.put(entry.key, entry.value)
            }
        }
    }

    private fun log(params: Map<String, String>) {
        if (LogInit.isDEBUG()) {
            LogUtil.d("MonitorLogUtil -> $params")
        }
    }

    private fun JSONObject.toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        keys().forEach {
            // Numbers and nested objects become strings, e.g. 3 becomes "3".
            map[it] = get(it).toString()
        }
        return map
    }
}
