package com.callerex.gsl.manager.signal

/** Body of the heartbeat signal (type 2010405): the time it was made. */
class XinTiaoBody {
    var time: Long = System.currentTimeMillis()
}
