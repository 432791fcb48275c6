package com.callerex.gsl.gsl_saas.plugin.diagnose

/** One learning diagnosis of the lesson: its page and its window ("yyyy-MM-dd HH:mm:ss", and in seconds). */
class DiagnoseBean {
    var id: Int = 0
    var name: String? = null
    var diagnoseUrl: String = ""
    var serviceTime: String = ""
    var diagnoseStartTime: String? = null
    var diagnoseEndTime: String? = null
    var diagnoseStartTimeSeconds: Long = 0
    var diagnoseEndTimeSeconds: Long = 0
    /** Set once its window has passed, so it is not shown again. */
    var isExpired: Boolean = false
}
