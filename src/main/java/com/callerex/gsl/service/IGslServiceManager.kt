package com.callerex.gsl.service

import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine

/** Hands the room pages the live engine of the room (made by the live manager once it is initialised). */
interface IGslServiceManager {
    companion object {
        @JvmStatic
        fun createLiveEngine(): IGslLiveEngine = GslLiveManager.getInstance().liveEngine
    }
}
