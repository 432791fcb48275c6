package com.callerex.gsl.utils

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
    private var listener: StreamStuckListener? = null

    fun setConfig(config: Map<String, Any>?) {
        (config?.get("lossRate") as? Number)?.let { lossRate = it.toInt() }
        (config?.get("count") as? Number)?.let { count = maxOf(1, it.toInt()) }
    }

    fun setOnStreamStuckListener(listener: StreamStuckListener?) {
        this.listener = listener
    }

    fun setGsLiveOnLine(isOnline: Boolean) {
        online = isOnline
        upTimes = 0
    }

    fun dealStreamInfo(downLoss: Int, upLoss: Int) {
        downTimes = if (downLoss > lossRate) downTimes + 1 else 0
        if (downTimes >= count) {
            downTimes = 0
            listener?.onRemoteDownStuck()
        }
        upTimes = if (online && upLoss > lossRate) upTimes + 1 else 0
        if (upTimes >= count) {
            upTimes = 0
            listener?.onLocalUpStuck()
        }
    }
}
