package com.callerex.gsl.manager.room.beans

/** Answer of config/getStuckReportConfig. */
class StuttersReportConfig {
    var reportConfig: Map<String, Any>? = null

    override fun toString(): String = "StuttersReportConfig(reportConfig=$reportConfig)"
}
