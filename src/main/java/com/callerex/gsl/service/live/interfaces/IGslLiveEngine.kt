package com.callerex.gsl.service.live.interfaces

import android.content.Context
import android.view.View

/** A live (RTC) engine of the room SDK: one per room channel, made by GslLiveEngineFactory. */
interface IGslLiveEngine {

    /** Name of the RTC behind this engine ("ET" of the buried points). */
    fun getEngineType(): String

    /** A view the engine renders a stream into; null when the engine has none. */
    fun newLiveviewInstance(renderType: String, context: Context): View? = null

    fun onStart()

    fun onStop()

    fun leave()

    fun destroy()
}
