package com.callerex.gsl.manager.room.beans

/** Answer of config/getStuckReportConfig. */
class StuttersReportConfig {
    var reportConfig: ReportConfig? = null

    /**
     * When a stream counts as stuck ([lossRate] percent loss in [count] reports in a row) and the
     * room's tips about it ([stuck]).
     */
    class ReportConfig {
        var lossRate: Int? = null
        var count: Int? = null
        var stuck: Stuck? = null

        override fun toString(): String = "ReportConfig(lossRate=$lossRate, count=$count, stuck=$stuck)"
    }

    /** The poor-network tip shown at most [stuckCount] times, the switch-to-audio tip at most [audioCount] times. */
    class Stuck {
        var stuckCount: Int? = null
        var stuckTips: String? = null
        var audioCount: Int? = null
        var audioTips: String? = null

        override fun toString(): String =
            "Stuck(stuckCount=$stuckCount, stuckTips=$stuckTips, audioCount=$audioCount, audioTips=$audioTips)"
    }

    override fun toString(): String = "StuttersReportConfig(reportConfig=$reportConfig)"
}
