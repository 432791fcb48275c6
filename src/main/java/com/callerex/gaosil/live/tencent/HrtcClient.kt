package com.callerex.gaosil.live.tencent

import android.content.Context
import com.callerex.gsl.service.live.enums.GslLiveEngineType

/** The legacy live engine's HRTC client: as the TRTC one, on the HRTC platform's app and server. */
class HrtcClient private constructor(context: Context, appId: String, sdkServerAdd: String) :
    TencentClient(context, GslLiveEngineType.HRTC, appId, sdkServerAdd) {

    companion object {
        @JvmStatic
        fun getInstance(context: Context, appId: String, sdkServerAdd: String): HrtcClient =
            HrtcClient(context, appId, sdkServerAdd)
    }
}
