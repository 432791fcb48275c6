package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.GslRole
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.common.utils.gson

/**
 * One signal message of the room: its type number, sender, target and body. On the wire it
 * travels as "type|json-of-this-message".
 */
open class GslSignalMessage<T>() {

    constructor(type: Int) : this() {
        this.type = type
    }

    /** A message of [type] with its [code] and [body] (the room's stand-in message when a signal can't be parsed). */
    constructor(type: Int, code: Int, body: T?) : this(type) {
        this.code = code.toString()
        @Suppress("UNCHECKED_CAST")
        this.body = body as T
    }

    var type: Int = 0
    var code: String? = null
    /** Empty (null) until set or parsed, whatever T says. */
    @Suppress("UNCHECKED_CAST")
    var body: T = null as T
    var scope: GslSignalMessageScope = GslSignalMessageScope.UNKNOWN
    var sendUserId: String? = null
    var sendUserName: String? = null
    var sendUserRole: GslRole? = null
    var sendTime: Long = 0
    var receiveTime: Long = System.currentTimeMillis()
    var targetRoomId: Int = 0
    var targetParentRoomId: Int = 0
    var targetGroupId: String? = null
    var targetSubGroupId: String? = null
    var receiveUserList: List<String>? = null
    /** The sender as recorded with a playback's chat messages. */
    open var user: GslImTextMessage.User? = null
    var isOffline: Boolean = false

    @Transient
    var originalMessage: String? = null

    /** The message as JSON, the part after "type|" on the wire. */
    fun data(): String = gson.toJson(this)

    override fun toString(): String = "GslSignalMessage(type=$type, code=$code, body=$body)"
}
