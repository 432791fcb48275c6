/*
 * Central reporting facade: each call forwards to the OnlineBuriedPointCourier singleton, and log
 * and error also send a timestamped line through GSLogUtil. In debug builds, checked through
 * UtilsInitializer.isDEBUG, calls also print to NGLog. Every public method except newBiUpload
 * catches Exception and only prints its stack trace, so an Exception from reporting does not reach
 * the caller; newBiUpload builds a map and relies on kv for that.
 */
package com.soldador.axxolcomm.utils

import android.os.Process

import com.soldador.online.elk_log.OnlineBuriedPointCourier
import com.google.gson.Gson
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object ReportLog {
    /**
     * Shared string constants; the el_ values match the level words noted on event's eventLevel
     * parameter.
     */
    val et_msg = "Message"
    val et_info = "InfoLog"
    val el_error = "error"
    val el_info = "info"
    val el_warning = "warning"
    val key_extra_value = "extraValue"

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own formatter with
     * millisecond precision.
     */
    private val safeSdf = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat {
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINESE)
        }
    }

    /**
     * Sets the live type on the courier; an exception is printed and swallowed, as in setUserId
     * and setUserName.
     */
    fun setLiveType(liveType: Int) {
        try {
            OnlineBuriedPointCourier.getInstance().setLiveType(liveType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setUserId(userId: String) {
        try {
            OnlineBuriedPointCourier.getInstance().setUserId(userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setUserName(userName: String) {
        try {
            OnlineBuriedPointCourier.getInstance().setUserName(userName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends value to two sinks: courier.post gets "PID:<pid>-TID:<tid> Info/<tag>: <value>", e.g.
     * tag "A", value 5 gives "PID:12-TID:34 Info/A: 5", and GSLogUtil gets the formatted time
     * followed by " Info/A: 5".
     */
    fun log(tag: String = "default", value: Any?) {
        try {
            if (UtilsInitializer.isDEBUG()) {
                NGLog.d("axxapp埋点", "tag=$tag ,value=$value")
                NGLog.d(tag, value)
            }

            OnlineBuriedPointCourier.getInstance().post(
                tag, "PID:" + Process.myPid() +
                        "-TID:" + Process.myTid() + " " +
                        "Info/" + tag + ": " + value
            )
            // currRefer may be null when GSConstants.getP() returns null; it is still passed on.
            val currRefer =
                GSConstants.getP()?.currRefer
            GSLogUtil.collectClickLog(
                currRefer, "XSD_626", "" +
                        "" + safeSdf.get()?.format(System.currentTimeMillis()) +
                        " Info/" + tag + ": " + value
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as log, but sends through courier.error with "Error/" in place of "Info/" and prints
     * with NGLog.e in debug.
     */
    fun error(tag: String = "default", value: Any?) {
        try {
            if (UtilsInitializer.isDEBUG()) {
                NGLog.d("axxapp埋点", "tag=$tag ,value=$value")
                NGLog.e(tag, value)
            }

            OnlineBuriedPointCourier.getInstance().error(
                tag, "PID:" + Process.myPid() +
                        "-TID:" + Process.myTid() + " " +
                        "Error/" + tag + ": " + value
            )
            val currRefer =
                GSConstants.getP()?.currRefer
            GSLogUtil.collectClickLog(
                currRefer, "XSD_626", "" +
                        "" + safeSdf.get()?.format(System.currentTimeMillis()) +
                        " Error/" + tag + ": " + value
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports an event with no name and no extra values; the two trailing courier arguments are
     * null.
     */
    fun event(
        page: String = "default",
        eventType: String,
        eventLevel: String,
        eventId: Any?
    ) {
        try {
            val msg =
                "page = $page, eventType = $eventType, eventLevel = $eventLevel, eventId = $eventId"
            if (UtilsInitializer.isDEBUG()) {
                NGLog.d(
                    "axxapp埋点", msg
                )
                NGLog.i(msg)
            }
            OnlineBuriedPointCourier.getInstance().event(page, eventType, eventLevel, eventId, null,null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as the first event overload, but passes extraValue through, with eventName still null.
     */
    fun event(
        page: String = "default",
        eventType: String,
        eventLevel: String,
        eventId: Any,
        extraValue: Map<String, String?>
    ) {
        try {
            val msg =
                "page = $page, eventType = $eventType, eventLevel = $eventLevel, eventId = $eventId"
            if (UtilsInitializer.isDEBUG()) {
                NGLog.d(
                    "axxapp埋点", "value=$extraValue,extraValue=${extraValue.toString()}"
                )
                NGLog.i(msg)
            }
            OnlineBuriedPointCourier.getInstance().event(
                page,
                eventType,
                eventLevel,
                eventId,
                null,
                extraValue
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Full form: every argument reaches the courier unchanged; the other two overloads fill
     * eventName, and for the first also extraValue, with null.
     */
    fun event(
        page: String = "default",//novice_pc模块或者参考页
        eventType: String,//nativeShow nativeClick nativeTime
        eventLevel: String, //info warning error
        eventId: Any,//n_ac_st_0001
        eventName: String?,//n_ac_st_0001
        extraValue: Map<String, String?>
    ) {
        try {
            val msg =
                "page = $page, eventType = $eventType, eventLevel = $eventLevel, eventId = $eventId"
            if (UtilsInitializer.isDEBUG()) {
                NGLog.d(
                    "axxapp埋点", "value=$extraValue,extraValue=${extraValue.toString()}"
                )
                NGLog.i(msg)
            }
            OnlineBuriedPointCourier.getInstance().event(
                page,
                eventType,
                eventLevel,
                eventId,
                eventName,
                extraValue
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the key-value map to the courier; in debug it is serialized with Gson twice, once for
     * the tagged debug line and once for NGLog.json.
     */
    fun kv(extraValue: Map<String, String?>) {
        try {
            if (UtilsInitializer.isDEBUG()) {
                NGLog.d(
                    "axxapp埋点", Gson().toJson(extraValue)
                )
                NGLog.json(
                    "KV_LOG", Gson().toJson(extraValue)
                )
            }
            OnlineBuriedPointCourier.getInstance().kv(extraValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 组装新版BI埋点参数并通过kv上报
     */
    fun newBiUpload(
        eventId: String?,
        eventType: String?, //nativeShow nativeClick nativeTime
        eventName: String?,
        eventLevel: String?,
        messageId: String?,
        extraValue: String? = null
    ) {
        // The five keys are always present, even with null values; extraValue is added only when
        // non-null. Example: newBiUpload("e1", "nativeClick", null, "info", "m1") gives five
        // entries with eventName null and no extraValue key.
        val map = mutableMapOf(
            "eventId" to eventId,
            "eventName" to eventName,
            "eventType" to eventType,
            "eventLevel" to eventLevel,
            "messageId" to messageId
        )
        extraValue?.let {
            map["extraValue"] = it
        }
        kv(map)
    }

    /**
     * Only writes a debug log line in debug builds; outside debug it has no effect. stopWatch does
     * the same with its own message.
     */
    fun startWatch() {
        try {
            if (UtilsInitializer.isDEBUG()) {
                NGLog.d(
                    "ReportLog", "开始网络检测"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopWatch() {
        try {
            if (UtilsInitializer.isDEBUG()) {
                NGLog.d(
                    "ReportLog", "停止网络检测"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
