package com.callerex.gsl.manager.im

import com.callerex.gsl.manager.im.event.GslImRoomMuteEvent
import com.callerex.gsl.manager.im.event.GslImUserMuteEvent
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * GslSignalMessage<GslImRoomMuteEvent.Body>, so the body is parsed as the room-mute body.
 */
internal class GslImRoomMuteBodyType : ParameterizedType by
    (object : TypeToken<GslSignalMessage<GslImRoomMuteEvent.Body>>() {}.type as ParameterizedType)

/**
 * GslSignalMessage<GslImUserMuteEvent.Body>, so the body is parsed as the user-mute body.
 */
internal class GslImUserMuteBodyType : ParameterizedType by
    (object : TypeToken<GslSignalMessage<GslImUserMuteEvent.Body>>() {}.type as ParameterizedType)
