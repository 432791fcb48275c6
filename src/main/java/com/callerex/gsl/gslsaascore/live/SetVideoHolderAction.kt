package com.callerex.gsl.gslsaascore.live

import android.widget.FrameLayout
import com.easefun.gspolyvsdk.GSPloyVsdkManager
import com.callerex.gsl.gslsaascore.R

/**
 * Callable that, when invoked, gives the manager the activity's container_web_player frame as its
 * video holder.
 */
internal class SetVideoHolderAction(private val manager: GSPloyVsdkManager, private val activity: GSLLive1V1Activity): () -> Unit {

    override fun invoke() {
        // Must be invoked after the activity's layout holding this view is set.
        val container = activity.findViewById<FrameLayout>(R.id.container_web_player)
        manager.setVideoHolder(container)
    }
}
