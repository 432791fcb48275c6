package com.callerex.gsl.manager.live.bypass.bean

/** The room's state of one script interaction (its id is the interaction's position). */
class GslInteractInfoChangeBean {
    var interactId: String? = null
    var stopState: Int = 0
    var duration: Int = 0
    var updateTime: Long = 0
}
