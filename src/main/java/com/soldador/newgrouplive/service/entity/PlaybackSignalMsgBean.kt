/*
 * Turns the time carried by a playback signal into progress, in thousandths of the whole playback,
 * across a list of playback media segments. getTimeProgressV2 treats receiveTime as an offset into
 * the segments played back to back. getTimeProgressV1 treats it as a time on the segments' own
 * clock and leaves out the gaps between segments. Both store their result in realTime, and V1 also
 * stores the offset it found in v1RelativeStartTime.
 */
package com.soldador.newgrouplive.service.entity

import com.soldador.axxolcomm.utils.NGLog
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import java.math.BigDecimal

data class PlaybackSignalMsgBean(
    val code: Int,
    val receiveTime: Long
) {
    var realTime = 0F
    var v1RelativeStartTime = 0L

    init {
        NGLog.d("receiveTime = $receiveTime")
    }

    /**
     * Adds up every segment duration, divides receiveTime minus 1000 by that total, keeps 5
     * decimals rounded down and scales by 1000. For example, receiveTime 31000 and a 60000 total
     * give 0.50000, which becomes 500. A total of zero makes BigDecimal.divide throw
     * ArithmeticException.
     */
    fun getTimeProgressV2(list: List<IGslPlaybackMedia>): Float {
        var roomDuration = 0
        for (media in list) {
            roomDuration += media.duration.toInt()
        }

        // 留1000毫秒的缓冲
        val realTimeDecimal = BigDecimal(receiveTime - 1000).divide(
            BigDecimal(roomDuration.toLong()),
            5,
            BigDecimal.ROUND_DOWN
        )

        realTime = realTimeDecimal.toFloat() * 1000
        NGLog.d("realTime = $realTime")

        return realTime
    }

    fun getTimeProgressV1(list: List<IGslPlaybackMedia>): Float {
        if (list.isEmpty()) {
            return 0F
        }
        var roomDuration = 0
        for (media in list) {
            roomDuration += media.duration.toInt()
        }

        val roomStartTime = if (list.isEmpty()) {
            0L
        } else {
            list[0].startTime
        }

        var endTime = 0L
        var totalCornerTime = 0L

        // Walks the segments in list order and sums each gap between one segment's endTime and the
        // next one's startTime, so only played time is counted.
        for (media in list) {
            if (endTime == 0L) {
                endTime = media.endTime
            } else {
                if (endTime != media.startTime) {
                    totalCornerTime += (media.startTime - endTime)
                }
                endTime = media.endTime
            }

            // Both bounds are strict, so a receiveTime equal to a segment's start or end, or one
            // that lies in a gap, matches nothing and ends in 0.
            if (receiveTime > media.startTime && receiveTime < media.endTime) {
                // Example: segments 1000–5000 and 7000–11000 give a total of 8000 and a gap of
                // 2000. A receiveTime of 8000 gives 8000−1000−2000=5000, then 0.62500, then 625.
                v1RelativeStartTime = receiveTime - roomStartTime - totalCornerTime

                val realTimeDecimal = BigDecimal(v1RelativeStartTime).divide(
                    BigDecimal(roomDuration.toLong()),
                    5,
                    BigDecimal.ROUND_DOWN
                )

                NGLog.d("startDuration = $v1RelativeStartTime, totalDuration = $roomDuration, percent = $realTimeDecimal  totalMarginTime =  $totalCornerTime")

                realTime = realTimeDecimal.toFloat() * 1000
                NGLog.d("realTime = $realTime")

                return realTime
            }
        }
        return 0F
    }

}
