package com.callerex.gsl.saas.bean

/** A marker on the playback progress bar: where (ms into the playback) and which signal. */
class HdtPointBean {
    var sendTime: Long = 0
    var interactBean: InteractBean? = null
    var type: Int = 0
}
