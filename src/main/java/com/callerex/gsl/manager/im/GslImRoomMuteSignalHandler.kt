/*
 * Parses a room-mute signal into a GslSignalMessage whose body is a GslImRoomMuteEvent.Body, then
 * hands the message and its body separately to the function given at construction. GslImManager
 * uses that body's roomId and mute value to set its parent-room or room mute flag.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.event.GslImRoomMuteEvent
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * 房间禁言信令处理器
 */
internal class GslImRoomMuteSignalHandler(private val handler: (message: GslSignalMessage<out GslImRoomMuteEvent.Body>, body: GslImRoomMuteEvent.Body?) -> Unit) :
    IGslSignalMessageHandler<GslSignalMessage<out GslImRoomMuteEvent.Body>> {
  val gson: Gson = GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()
  /**
   * Passed to Gson as a Type, so the generic body type it describes is kept during parsing.
   */
  val type: Type =
    GslImRoomMuteBodyType()

  override fun parseMessage(message: String): GslSignalMessage<out GslImRoomMuteEvent.Body> {
    return gson.fromJson(message, type)
  }

  override fun onMessage(message: GslSignalMessage<out GslImRoomMuteEvent.Body>) {
    // The body is passed as nullable; the manager ignores a null one.
    handler(message, message.body)
  }
}
