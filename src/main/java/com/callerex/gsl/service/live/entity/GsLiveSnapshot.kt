package com.callerex.gsl.service.live.entity

import com.callerex.gsl.service.live.enums.GSlLiveVideoStramType

/** Which remote stream a snapshot is taken of. */
class GsLiveSnapshot(val userId: String, val streamType: GSlLiveVideoStramType)
