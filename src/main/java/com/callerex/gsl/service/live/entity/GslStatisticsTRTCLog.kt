package com.callerex.gsl.service.live.entity

import com.tencent.trtc.TRTCStatistics

/** The RTC statistics of a legacy room as its buried point carries them. */
class GslStatisticsTRTCLog(statistics: TRTCStatistics) {
    val upLoss = statistics.upLoss
    val downLoss = statistics.downLoss
    val rtt = statistics.rtt
    val remoteFrameRates = statistics.remoteArray.map { it.frameRate }
}
