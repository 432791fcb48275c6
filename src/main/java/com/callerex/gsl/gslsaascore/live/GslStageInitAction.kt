package com.callerex.gsl.gslsaascore.live

import android.widget.FrameLayout
import com.callerex.gaosil.signal.GslSignalCenter
import com.callerex.gaosil.stage.GslStageManager
import com.callerex.gsl.gslsaascore.R

/**
 * Callable that, when invoked, finds the container_web frame in the given activity and passes it
 * with the signal center to init on GslStageManager's shared instance.
 */
internal class GslStageInitAction(private val center: GslSignalCenter, private val activity: GSLLive1V1Activity): () -> Unit {
    override fun invoke() {
        // Must be invoked after the activity's layout holding this view is set.
        val container = activity.findViewById<FrameLayout>(R.id.container_web)
        GslStageManager.instance.init(center, container, null)
    }

}
