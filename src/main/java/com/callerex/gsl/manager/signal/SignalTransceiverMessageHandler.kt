/*
 * Receives each raw "type|json" string from the subscribed topics and either buffers it for
 * OfflineMessageObserver or dispatches it. Dispatch runs dedupe through distinct, records the
 * receive time, calls the typed handlers registered for the type, each parsing its own form, and
 * then calls the generic listeners with the base-parsed message. Both loops apply the subgroup
 * filter.
 */
package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.gson
import com.callerex.gsl.service.signal.IGslSignalTransceiverMessageHandler

//处理新消息
class SignalTransceiverMessageHandler : IGslSignalTransceiverMessageHandler {
    override fun onMessage(topic: String, message: String) {
        GslSDKLog.d("收到信令消息：$message")
        // 拆分消息类型与消息体
        val splitIndex = message.indexOf("|")
        // A message without a separator is dropped with no error report.
        if (splitIndex == -1) {
            return
        }

        // Runs before the try, so a non-numeric prefix throws to the transceiver caller instead of
        // reaching signalEventer.
        val type = message.substring(0, splitIndex).toInt()
        val bodyJson = message.substring(splitIndex + 1)

        // The try also covers every handler and listener call, so an exception in any of them
        // stops the rest of the dispatch and is reported as -1000303.
        try {
            val commonSignalMessage = bodyJson.let {
                gson.fromJson(it, GslSignalMessage::class.java)
            }.apply {
                this.type = type
            }

            GslSDKLog.d { "信令消息：$commonSignalMessage" }

            // 特定类型的消息不进入临时消息队列
            if (commonSignalMessage.type != 2020201 && commonSignalMessage.type != 2010402 && commonSignalMessage.type != 2010403) {
                // Posted before buffering, so a buffered message is reported here with isOffline
                // false and again by OfflineMessageObserver with isOffline true.
                GslBuriedPointExpress.post(
                    "signalMgr",
                    "onMessage",
                    "type" to commonSignalMessage.type,
                    "signalCode" to commonSignalMessage.code,
                    "signalData" to commonSignalMessage.body,
                    "isOffline" to false
                )

                if (GslSignalManager.temporaryMessage) {
                    commonSignalMessage.isOffline = true
                    // Buffered messages skip distinct here and are deduplicated when the offline
                    // batch is delivered.
                    GslSignalManager.offlineMessageWrap.add(commonSignalMessage)
                    return
                }


            }

            // Types 2020201, 2010402 and 2010403 always reach this point, even while buffering is
            // on.
            if(!GslSignalManager.distinct(commonSignalMessage)){
                return
            }

            //记录最后一次消息的接收时间
            GslSignalManager.lastMessageReciverTime=commonSignalMessage.receiveTime

            GslSignalManager.messageHandlers[type]?.forEach {
                // 采用下游特定类型的消息进行解析
                // 为信令消息的原始内容赋值
                val theSignalMessage = (it as IGslSignalMessageHandler<GslSignalMessage<*>>).parseMessage(bodyJson).apply {
                    originalMessage = message
                }
                // 开关开启，并且存在消息指定ID，必须满足匹配子房间ID的信令消息
                if (GslSignalManager.enableSubGroupMessageFilter &&
                    !theSignalMessage.targetSubGroupId.isNullOrEmpty()
                ) {
                    // targetSubGroupId is comma-separated. For "3,5", a local subGroupId of 5
                    // passes and 7 is skipped. return@forEach skips only this handler.
                    if (theSignalMessage.targetSubGroupId!!.split(",")
                            .contains("${GslGlobalConfigurator.getInstance().globalInfo!!.subGroupId}").not()
                    ) {
                        return@forEach
                    }
                }
                it.onMessage(theSignalMessage)
            }
            // Listeners get the base-parsed message, not the typed forms the handlers received.
            GslSignalManager.newMessageHandlers.forEach {
                // 开关开启，并且存在消息指定ID，必须满足匹配子房间ID的信令消息
                if (GslSignalManager.enableSubGroupMessageFilter &&
                    !commonSignalMessage.targetSubGroupId.isNullOrEmpty()
                ) {
                    if (commonSignalMessage.targetSubGroupId!!.split(",")
                            .contains("${GslGlobalConfigurator.getInstance().globalInfo!!.subGroupId}").not()
                    ) {
                        return@forEach
                    }
                }
                it.invoke(commonSignalMessage)
            }

        } catch (e: Exception) {
            //信令body解析失败
            GslSignalManager.signalEventer.onError(e.asGslException(-1000303, "信令body解析失败"))
        }
    }

}
