package com.callerex.gsl.service.live.entity

/** The RTC engine's periodic statistics (onStatistics); the rooms read none of its values. */
class GslStatistics
