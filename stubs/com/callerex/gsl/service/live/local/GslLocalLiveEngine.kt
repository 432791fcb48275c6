// Stand-in for the vendor RTC engines (TRTC/HRTC/TKRTC/Agora, not served here): only the members this project calls.
package com.callerex.gsl.service.live.local

import android.content.Context
import com.callerex.gsl.service.live.GslLiveBaseEngine

/** Local engine: no media; joining and leaving only change its own state. */
class GslLocalLiveEngine(context: Context) : GslLiveBaseEngine(context) {

    var joined = false
        private set

    override fun getEngineType(): String = "LOCAL"

    override fun leave() {
        joined = false
    }
}
