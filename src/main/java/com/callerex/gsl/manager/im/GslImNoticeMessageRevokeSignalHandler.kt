/*
 * Turns a notice-revoke signal's JSON into GslImNoticeMessageRevoke using a Gson built with
 * JsonTo's adapter factory, then passes each parsed message to the function given at construction,
 * which GslImManager supplies.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 通知撤回信令处理器
 */
internal class GslImNoticeMessageRevokeSignalHandler(private val handler: (message: GslImNoticeMessageRevoke) -> Unit) :
    IGslSignalMessageHandler<GslImNoticeMessageRevoke> {
  /**
   * Each instance builds its own Gson.
   */
  val gson: Gson = GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()

  override fun parseMessage(message: String): GslImNoticeMessageRevoke {
    return gson.fromJson(message, GslImNoticeMessageRevoke::class.java)
  }

  override fun onMessage(message: GslImNoticeMessageRevoke) {
    handler(message)
  }
}
