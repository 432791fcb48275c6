package com.callerex.gsl.service.live.entity

/** The RTC engine's periodic statistics (onStatistics): the down and up packet loss in percent. */
class GslStatistics {
    var downLoss: Int = 0
    var upLoss: Int = 0
}
