/*
 * Parses a chat signal's JSON into GslImTextMessage with a Gson carrying JsonTo's adapter factory,
 * and hands each result to the function given at construction, where GslImManager applies its
 * sub-group filter.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * IM聊天信令处理器
 */
internal class GslImTextMessageSignalHandler(private val handler: (message: GslImTextMessage) -> Unit) :
    IGslSignalMessageHandler<GslImTextMessage> {
  /**
   * Each instance builds its own Gson.
   */
  val gson: Gson = GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()

  override fun parseMessage(message: String): GslImTextMessage {
    return gson.fromJson(message, GslImTextMessage::class.java)
  }

  override fun onMessage(message: GslImTextMessage) {
    handler(message)
  }
}
