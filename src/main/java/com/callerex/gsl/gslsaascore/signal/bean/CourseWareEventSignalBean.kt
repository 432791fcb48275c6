package com.callerex.gsl.gslsaascore.signal.bean

/** COURSEWARE_EVNET: a courseware video player event (action) and the video or player widgets it concerns. */
class CourseWareEventSignalBean {
    var action: String? = null
    val actionInfo: ActionInfo? = null

    class ActionInfo {
        val videoInfo: Any? = null
        val widgetsInfo: Any? = null
    }
}
