package com.callerex.gsl.utils

import com.callerex.gsl.manager.room.beans.StuttersReportConfig

/**
 * Watches the RTC statistics of a room against the stuck-report config: a loss above the config's
 * "lossRate" (percent, default 10) in "count" reports in a row (default 3) counts as stuck; up
 * loss only while the student is on the link.
 */
class StuckReportUtil {
    private var lossRate = 10
    private var count = 3
    private var downTimes = 0
    private var upTimes = 0
    private var online = false
    var onStreamStuckListener: StreamStuckListener? = null

    var config: StuttersReportConfig.ReportConfig? = null
        set(value) {
            field = value
            value?.lossRate?.let { lossRate = it }
            value?.count?.let { count = maxOf(1, it) }
        }

    fun setGsLiveOnLine(isOnline: Boolean) {
        online = isOnline
        upTimes = 0
    }

    fun dealStreamInfo(downLoss: Int, upLoss: Int) {
        downTimes = if (downLoss > lossRate) downTimes + 1 else 0
        if (downTimes >= count) {
            downTimes = 0
            onStreamStuckListener?.onRemoteDownStuck()
        }
        upTimes = if (online && upLoss > lossRate) upTimes + 1 else 0
        if (upTimes >= count) {
            upTimes = 0
            onStreamStuckListener?.onLocalUpStuck()
        }
    }
}
