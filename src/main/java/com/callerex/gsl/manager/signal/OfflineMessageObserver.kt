/*
 * Parses a batch of stored "type|json" messages, merges them with the live messages buffered while
 * temporaryMessage was on, and passes the deduplicated list to the single offline handler on
 * GslSignalManager. Success and failure both end the buffering window by clearing
 * temporaryMessage.
 */
package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.gson
import com.callerex.gsl.manager.signal.bean.OfflinSignalMessageList
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

//处理离线消息
class OfflineMessageObserver : SingleObserver<OfflinSignalMessageList> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(resp: OfflinSignalMessageList) {
        resp.messages.forEach { message ->
            GslSDKLog.d { "离线消息：$message" }
            // Entries without "|" are skipped. The text before the first "|" must parse as Int, or
            // toInt throws out of onSuccess.
            val splitIndex = message.indexOf("|")

            if (splitIndex != -1) {
                val type = message.substring(0, splitIndex).toInt()
                val body = message.substring(splitIndex + 1)

                // Parsed as the base GslSignalMessage rather than a typed handler form; the prefix
                // type replaces any type in the JSON.
                val signalMessage = body.let {
                                gson.fromJson(it, GslSignalMessage::class.java)
                            }.apply {
                                this.type = type
                                isOffline = true
                            }

                GslSDKLog.d { "离线信令：$signalMessage" }

                // 排除特定类型的消息，其余加入离线消息队列
                if (signalMessage.type != 2020201 && signalMessage.type != 2010402 && signalMessage.type != 2010403) {
                    GslSignalManager.offlineMessageWrap.add(signalMessage)
                }
            }
        }

        // 通知上层离线信令
        val offlineMessages = GslSignalManager.offlineMessageWrap.offlinemessagelist.filter {
            GslSignalManager.distinct(it)
        }
        offlineMessages.forEach {
            GslBuriedPointExpress.post(
                "signalMgr",
                "onMessage",
                "type" to it.type,
                "signalCode" to it.code,
                "signalData" to it.body,
                "isOffline" to true
            )
            // Ends up holding the receiveTime of the last delivered message in list order.
            GslSignalManager.lastMessageReciverTime = it.receiveTime
        }

        // Called even when the list is empty; skipped if no handler is registered.
        GslSignalManager.offlineMessageHandle?.invoke(offlineMessages)

        // The buffer is cleaned before the flag is reset, so live messages arriving afterwards are
        // dispatched directly.
        GslSignalManager.offlineMessageWrap.clean()
        GslSignalManager.temporaryMessage = false   //已取回离线信令
    }

    override fun onError(e: Throwable) {
        // Only the flag is reset; offlineMessageWrap is not cleaned and offlineMessageHandle is
        // not called.
        GslSignalManager.temporaryMessage = false
        GslSDKLog.e("获取 离线消息 失败")
        GslBuriedPointExpress.post(
            "signalMgr",
            "error",
            "errCode" to -1000102,
            "errMsg" to "获取 离线消息 失败"
        )
    }
}
