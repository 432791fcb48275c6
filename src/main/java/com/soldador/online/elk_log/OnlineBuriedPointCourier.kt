package com.soldador.online.elk_log

import com.google.gson.JsonObject

/**
 * Turns the app's log calls (post, error, event, kv) into one JSON event each and hands it to
 * [OnlineExpress], which stores and uploads the batches. The user and live type set here go into
 * every event.
 */
class OnlineBuriedPointCourier private constructor() {

    companion object {
        private val INSTANCE = OnlineBuriedPointCourier()

        @JvmStatic
        fun getInstance(): OnlineBuriedPointCourier = INSTANCE
    }

    @Volatile
    private var liveType = 0
    @Volatile
    private var userId = ""
    @Volatile
    private var userName = ""

    fun setLiveType(liveType: Int) {
        this.liveType = liveType
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun setUserName(userName: String) {
        this.userName = userName
    }

    /** A log line of level info. */
    fun post(tag: String, msg: String) {
        send(newEvent("log", "info").apply {
            addProperty("tag", tag)
            addProperty("extraValue", msg)
        })
    }

    /** A log line of level error. */
    fun error(tag: String, msg: String) {
        send(newEvent("log", "error").apply {
            addProperty("tag", tag)
            addProperty("extraValue", msg)
        })
    }

    fun event(
        page: String,
        eventType: String,
        eventLevel: String,
        eventId: Any?,
        eventName: String?,
        extraValue: Map<String, String?>?
    ) {
        send(newEvent(eventType, eventLevel).apply {
            addProperty("page", page)
            addProperty("eventId", eventId?.toString())
            addProperty("eventName", eventName)
            extraValue?.let { add("extraValue", toJson(it)) }
        })
    }

    /** The map's entries as the event's own fields. */
    fun kv(extraValue: Map<String, String?>) {
        val json = newEvent(null, null)
        extraValue.forEach { (key, value) -> json.addProperty(key, value) }
        send(json)
    }

    fun uploadAll() {
        OnlineExpress.uploadAll()
    }

    private fun newEvent(eventType: String?, eventLevel: String?): JsonObject {
        val json = JsonObject()
        json.addProperty("time", System.currentTimeMillis())
        json.addProperty("userId", userId)
        json.addProperty("userName", userName)
        json.addProperty("liveType", liveType)
        eventType?.let { json.addProperty("eventType", it) }
        eventLevel?.let { json.addProperty("eventLevel", it) }
        return json
    }

    private fun toJson(map: Map<String, String?>): JsonObject {
        val json = JsonObject()
        map.forEach { (key, value) -> json.addProperty(key, value) }
        return json
    }

    private fun send(json: JsonObject) {
        val data = json.toString()
        OnlineLog.debug("event: $data")
        OnlineExpress.post(object : OnlineExpress.Deliverable {
            override fun dataType(): Int = OnlineExpress.DATA_TYPE_BI
            override fun serialize(): String = data
        })
    }
}
