package com.callerex.gsl.service.live.entity

import android.content.Context
import com.callerex.gsl.service.live.enums.GslLiveEngineType

/** What an engine is made from: platform, context, RTC app id, SDK server address, screenshot rate. */
class GslLiveInitParam @JvmOverloads constructor(
    @JvmField val engineType: GslLiveEngineType?,
    @Transient @JvmField val context: Context?,
    @JvmField val appId: String?,
    @JvmField val sdkServerAdd: String?,
    @JvmField val screenshotRate: Int = 0
) {
    @JvmField
    var talkDomain: String? = null

    override fun toString(): String =
        "GslLiveInitParam(engineType=$engineType, appId=$appId, sdkServerAdd=$sdkServerAdd, screenshotRate=$screenshotRate)"
}
