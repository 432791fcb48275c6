package com.callerex.gsl.manager.signal.bean

/** Answer of message/getOfflineMessage: raw signal messages ("type|json") missed while away. */
class OfflinSignalMessageList {
    var messages: List<String> = emptyList()
}
