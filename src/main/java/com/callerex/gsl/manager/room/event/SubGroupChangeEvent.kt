package com.callerex.gsl.manager.room.event

import com.callerex.gsl.manager.signal.GslSignalMessage

/** Signal 2010501: a user was moved to another sub group, with its stream switches there. */
class SubGroupChangeEvent : GslSignalMessage<SubGroupChangeEvent.Body>() {
    class Body {
        var roomId: Int = 0
        var userId: String? = null
        var subGroupId: String? = null
        var enableVideo: Int? = null
        var enableAudio: Int? = null
    }
}
