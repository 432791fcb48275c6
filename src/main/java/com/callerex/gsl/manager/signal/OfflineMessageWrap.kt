package com.callerex.gsl.manager.signal

/** Messages held back until the offline messages have been fetched, oldest first. */
class OfflineMessageWrap {
    val offlinemessagelist: MutableList<GslSignalMessage<*>> = mutableListOf()

    @Synchronized
    fun add(message: GslSignalMessage<*>) {
        offlinemessagelist.add(message)
        offlinemessagelist.sortBy { it.sendTime }
    }

    @Synchronized
    fun clean() {
        offlinemessagelist.clear()
    }
}
