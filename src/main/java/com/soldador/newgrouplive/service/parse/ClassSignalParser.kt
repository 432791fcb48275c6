/*
 * Turns a raw class signal string into a GslSignalMessage that carries a SignalMessageBodyEntity.
 * The text is read in three nested layers. The top-level object gives the string code and the
 * optional sessionContext. Its "body" string is parsed again for the integer code, message and
 * messageId. The body's "data" string is parsed a third time for the room and exercise fields.
 * Most fields are copied only when their key exists, so absent keys leave the entity's own values
 * in place.
 */
package com.soldador.newgrouplive.service.parse

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.service.entity.BaseEntity
import com.soldador.newgrouplive.service.entity.SessionContextEntity
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

class ClassSignalParser : BaseEntity() {
    /**
     * @fun 解析数据
     * @param message 数据
     * @return object GslSignalMessage
     */
    @Throws(JSONException::class)
    fun parseMessage(message: String): GslSignalMessage<SignalMessageBodyEntity> {
        val jsonObject = JSONObject(message)
        val bodyText = jsonObject.optString("body")
        // "body" is itself JSON text. optString yields "" when the key is missing, and
        // JSONObject("") throws JSONException, so a message without a body fails here instead of
        // returning a half-filled result.
        val bodyJson = JSONObject(bodyText)
        // The constructor gets the body's integer code, which optInt makes 0 when it is absent or
        // not numeric. The next line sets code from the top-level string, so both levels' codes
        // are used.
        val signalMessage: GslSignalMessage<SignalMessageBodyEntity> = GslSignalMessage(bodyJson.optInt("code"))
        signalMessage.code = jsonObject.optString("code")
        val bodyEntity = SignalMessageBodyEntity()
        if (bodyJson.has("message")) {
            bodyEntity.message = bodyJson.optString("message")
        }
        // "data" is a further embedded JSON string, and a missing one throws just as a missing
        // body does.
        val dataObject = JSONObject(bodyJson.optString("data"))
        NGLog.d("dataObject = $dataObject")
        // roomId and teacherId are assigned unconditionally and become "" when absent, unlike the
        // key-checked fields below.
        bodyEntity.roomId = dataObject.optString("roomId")
        bodyEntity.teacherId = dataObject.optString("teacherId")
        if (dataObject.has("courseId")) {
            bodyEntity.courseId = dataObject.optString("courseId")
        }
        if (dataObject.has("exciseId")) {
            bodyEntity.exciseId = dataObject.optString("exciseId")
        }
        if (dataObject.has("exciseLogId")) {
            bodyEntity.exciseLogId = dataObject.optString("exciseLogId")
        }
        if (dataObject.has("lessonId")) {
            bodyEntity.lessonId = dataObject.optString("lessonId")
        }
        if (dataObject.has("source")) bodyEntity.source = dataObject.optString("source")
        if (dataObject.has("onlineUrl")) {
            bodyEntity.onlineUrl = dataObject.optString("onlineUrl")
        }
        if (dataObject.has("status")) {
            bodyEntity.status = dataObject.optString("status")
        }
        if (dataObject.has("interactLogId")) {
            bodyEntity.interactLogId = dataObject.optString("interactLogId")
        }
        if (dataObject.has("layoutId")) {
            bodyEntity.layoutId = dataObject.optString("layoutId")
        }
        if (dataObject.has("interactType")) {
            // interactType is stored into lianduiType; optInt gives 0 if the value is not a
            // number.
            bodyEntity.lianduiType = dataObject.optInt("interactType")
        }
        if (dataObject.has("testingVote")) {
            NGLog.d("LianDui_", "testingVote =  " + dataObject.optBoolean("testingVote"))
            bodyEntity.testingVote = dataObject.optBoolean("testingVote")
        }
        if (dataObject.has("topicType")) {
            bodyEntity.topicType = dataObject.optString("topicType")
        }
        if (dataObject.has("showPKProgress")) bodyEntity.showPKProgress =
            dataObject.optInt("showPKProgress")
        // sessionContext comes from the outermost object, not from data. Blank text skips Gson and
        // leaves the field unchanged.
        if (jsonObject.has("sessionContext")) {
            val jsonString = jsonObject.getString("sessionContext")
            if (!jsonString.isNullOrBlank()) {
                val gson: Gson = Gson()
                val sessionContextEntity = gson.fromJson(jsonString, SessionContextEntity::class.java)
                bodyEntity.sessionContext = sessionContextEntity
            }
        }
        // messageId is read from the body layer, not from data.
        if (bodyJson.has("messageId")) {
            bodyEntity.messageId = bodyJson.optString("messageId")
        }

        signalMessage.body = bodyEntity
        return signalMessage
    }
}
