package com.callerex.gsl.manager.signal

/** Who a signal message is for: the whole room or single users. */
enum class GslSignalMessageScope {
    UNKNOWN,
    ROOM,
    USER
}
