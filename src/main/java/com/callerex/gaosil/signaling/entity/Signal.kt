package com.callerex.gaosil.signaling.entity

/** A signal of a legacy room: its type (parentType/subType), sender and target, and content. */
class Signal(
    var parentType: Int,
    var subType: String?,
    var targetGroupFlag: String?,
    var targetUserFlag: String?,
    var content: Any?
) {
    var code: String? = null
    var roomId: String? = null
    var userFlag: String? = null
    var targetUserRole: String? = null
    var sendTime: String? = null

    companion object
}
