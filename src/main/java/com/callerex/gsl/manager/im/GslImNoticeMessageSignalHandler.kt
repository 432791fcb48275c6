/*
 * Parses a notice signal's JSON into GslImNoticeMessage with a Gson that carries JsonTo's adapter
 * factory, and forwards each parsed message unchanged to the function given at construction.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 通知信令处理器
 */
internal class GslImNoticeMessageSignalHandler(private val handler: (message: GslImNoticeMessage) -> Unit) :
    IGslSignalMessageHandler<GslImNoticeMessage> {
  /**
   * Each instance builds its own Gson.
   */
  val gson: Gson = GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()

  override fun parseMessage(message: String): GslImNoticeMessage {
    return gson.fromJson(message, GslImNoticeMessage::class.java)
  }

  override fun onMessage(message: GslImNoticeMessage) {
    handler(message)
  }
}
