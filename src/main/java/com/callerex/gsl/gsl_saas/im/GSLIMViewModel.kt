/*
 * Holds the chat message list and room id as LiveData for GSLIMDataBinding to observe. The list is
 * capped at MAX_MESSAGE_COUNT, and each add reports the newest message as a tracking event.
 */
package com.callerex.gsl.gsl_saas.im

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage

import org.json.JSONObject

class GSLIMViewModel(application: Application) : AndroidViewModel(application) {

    // 最大消息数量
    companion object {
        val MAX_MESSAGE_COUNT = 100
    }

    val messageList: MutableLiveData<MutableList<GSLIMMessage>> = MutableLiveData()
    val roomId: MutableLiveData<String> = MutableLiveData()

    // 向消息列表中添加新消息
    fun add(imMessage: GSLIMMessage) {
        add(arrayListOf(imMessage))
    }

    // 向消息列表中添加多条新消息
    fun add(imMessages: List<GSLIMMessage>) {
        // Appends to the current list in place, or to a new one when no value has been set yet.
        val images = messageList.value ?: ArrayList()

        images.addAll(imMessages)
        if (images.size > MAX_MESSAGE_COUNT) {
            // Drops the oldest entries. For example, 95 existing plus 10 new gives 105, so indices
            // 0 to 4 are removed and 100 remain.
            images.subList(0, images.size - MAX_MESSAGE_COUNT).clear()
        }

        if (images.isEmpty()) {
            GslBuriedPointExpress.post("ui", "messageListValueIsEmpty")
        } else {
            val imMessage = images.lastOrNull()
            if (imMessage == null) GslBuriedPointExpress.post("ui", "lastMessageIsNull")
            else {
                // Only the last message after trimming is serialized for the event, not the whole
                // batch.
                val jsonObject = JSONObject().put("id", imMessage.id)
                    .put("content", imMessage.content)
                    .put("sendUserId", imMessage.sendUserId)
                    .put("sendUserName", imMessage.sendUserName)
                    .put("sendUserRole", imMessage.sendUserRole)
                GslBuriedPointExpress.post("ui", "lastMessage", "GSLIMMessage" to jsonObject)
            }
        }

        // Reassigning the same list still notifies observers, which is what refreshes the views.
        messageList.value = images
    }

    fun clear() {
        // Replaces the list with a new empty one instead of clearing the shared instance.
        messageList.value = ArrayList()
    }

    fun setRoomId(roomId: String?) {
        this.roomId.value = roomId
    }

    override fun onCleared() {
        super.onCleared()
    }

}
