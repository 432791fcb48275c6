package com.callerex.gsl.service.live

import com.callerex.gsl.service.live.entity.GslLiveInitParam
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.hrtc.GslLiveEngineHrtcImpl
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.callerex.gsl.service.live.local.GslLocalLiveEngine

/**
 * Makes the engine of a room from its init parameters; null before the resources are known.
 * HRTC rooms get the HRTC engine (screenshots through its page); every other platform gets the local
 * engine here (the RTC SDKs are not part of this build).
 */
object GslLiveEngineFactory {

    @JvmStatic
    fun getEngine(param: GslLiveInitParam?): IGslLiveEngine? {
        val context = param?.context ?: return null
        if (param.engineType == GslLiveEngineType.HRTC) return GslLiveEngineHrtcImpl(context)
        return GslLocalLiveEngine(context)
    }

    /** Engine of a sub channel (index -1 = the sub group's default one). */
    @JvmStatic
    fun getSubEngine(param: GslLiveInitParam?, index: Int): IGslLiveEngine? = getEngine(param)
}
