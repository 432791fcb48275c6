package com.callerex.gaosil.stage

import android.view.ViewGroup
import com.callerex.gaosil.signal.GslSignalCenter

/**
 * The stage of a legacy room: the room's signal page shown in the container the room page gives
 * (courseware and the teacher's board are drawn there); leaving the stage takes it off again.
 */
class GslStageManager private constructor() {

    private var container: ViewGroup? = null

    fun init(signalCenter: GslSignalCenter, container: ViewGroup, extra: Any?) {
        this.container = container
        signalCenter.attachContainer(container)
    }

    fun exitStage() {
        container?.removeAllViews()
        container = null
    }

    companion object {
        val instance: GslStageManager by lazy { GslStageManager() }
    }
}
