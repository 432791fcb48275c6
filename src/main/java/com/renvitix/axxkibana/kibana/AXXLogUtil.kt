/*
 * Collects event records as string maps and sends each record three ways: a debug-only logcat
 * print, a plain-text local write keyed by page, and AXXKibanaLog.putLog (the timeline variants
 * also pass "timeline"). The four-argument overloads build the map from four fixed keys and turn
 * nulls into empty strings. The JSONObject overloads copy every key through toMap. Each method
 * runs log, then saveLocal, then putLog.
 */
package com.renvitix.axxkibana.kibana

import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.log.LogUtil
import com.renvitix.axxkibana.logging.LogWriter
import org.json.JSONException
import org.json.JSONObject

object AXXLogUtil {

    /**
     * 采集用户行为数据
     */
    fun collectUserLog(page: String?, methodName: String?, eventType: String?, extraValue: String?) {
        // HashMap has no fixed order, so the order of fields in the printed and saved text may
        // differ between calls.
        val params: MutableMap<String, String> = HashMap()
        params["methodName"] = methodName ?: ""
        params["page"] = page ?: ""
        params["eventType"] = eventType ?: ""
        params["extraValue"] = extraValue ?: ""
        log(params)
        saveLocal(page ?: "", params)
        // The block copies every entry onto the object it is given. AXXKibanaLog decides what that
        // object is and when the block runs.
        AXXKibanaLog.putLog {
            params.forEach { entry ->
                it.put(entry.key, entry.value)
            }
        }
    }

    /**
     * The JSONException comes from toMap's get call.
     */
    @Throws(JSONException::class)
    fun collectUserLog(jsonObj: JSONObject) {
        val params = toMap(jsonObj)
        log(params)
        // A JSON with no "page" key is saved under an empty page name, but it is still sent.
        saveLocal(params["page"] ?: "", params)
        AXXKibanaLog.putLog {
            params.forEach { entry ->
                it.put(entry.key, entry.value)
            }
        }
    }

    /**
     * 采集时间线数据
     */
    fun collectTimeLineLog(page: String?, methodName: String?, eventType: String?, extraValue: String?) {
        val params: MutableMap<String, String> = HashMap()
        params["methodName"] = methodName ?: ""
        params["page"] = page ?: ""
        params["eventType"] = eventType ?: ""
        params["extraValue"] = extraValue ?: ""
        log(params)
        saveLocal(page ?: "", params)
        // Same flow as collectUserLog, except for the "timeline" argument.
        AXXKibanaLog.putLog("timeline") {
            params.forEach { entry ->
                it.put(entry.key, entry.value)
            }
        }
    }

    @Throws(JSONException::class)
    fun collectTimeLineLog(jsonObj: JSONObject) {
        val params = toMap(jsonObj)
        log(params)
        saveLocal(params["page"] ?: "", params)
        AXXKibanaLog.putLog("timeline") {
            params.forEach { entry ->
                it.put(entry.key, entry.value)
            }
        }
    }

    /**
     * Builds text such as "\nmethodName: open\npage: home". Each entry with a non-empty key is
     * written on its own line, so the text starts with a newline. Entries with empty keys are left
     * out here but still printed and sent.
     */
    private fun saveLocal(page: String, params: Map<String, String>) {
        val builder = StringBuilder()
        params.forEach { entry ->
            if (entry.key.isNotEmpty()) {
                builder.append("\n")
                builder.append("${entry.key}: ")
                builder.append(entry.value)
            }
        }
        LogWriter.writeLog(page, builder.toString())
    }

    private fun log(params: Map<String, String>) {
        // The printing happens only when LogInit reports debug mode.
        if (LogInit.isDEBUG()) {
            LogUtil.d(params.toString())
        }
    }

    @Throws(JSONException::class)
    private fun toMap(jsonObj: JSONObject): Map<String, String> {
        // LinkedHashMap keeps the keys in the order jsonObj.keys() returns them.
        val map = LinkedHashMap<String, String>()
        val keys = jsonObj.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            // Numbers, nested objects and arrays become their toString text, and JSONObject.NULL
            // becomes the string "null".
            val value = jsonObj.get(key).toString()
            map[key] = value
        }
        return map
    }

}
