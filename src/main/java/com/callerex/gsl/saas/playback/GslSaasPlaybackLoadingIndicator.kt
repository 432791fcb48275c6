/*
 * Shows a loading panel with a Lottie animation and a message. show stores the text before calling
 * the base show, and onUpdate sets the text and starts the animation. onDetach cancels the
 * animation and clears the text.
 */
package com.callerex.gsl.saas.playback

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.saas.view.GslSaasFrameWidget

internal class GslSaasPlaybackLoadingIndicator(panel: FrameLayout) : GslSaasFrameWidget<GslSaasPlaybackLoadingIndicator.Holder>(
    panel, R.layout.gsl_saas_playback_loading_indicator
) {

    private var info: String? = null

    class Holder(widget: View) : GslSaasFrameWidget.Holder {
        val tv_loading_lottie: LottieAnimationView = widget.findViewById(R.id.v_loading_lottie)
        val tv_loading_text: TextView = widget.findViewById(R.id.tv_loading_text)
    }

    override fun onCreate(widget: View): Holder {
        return Holder(widget)
    }

    override fun onUpdate(widget: View, holder: Holder) {
        holder.tv_loading_text.text = info
        holder.tv_loading_lottie.playAnimation()
    }

    override fun onDetach(widget: View, holder: Holder) {
        // Cancelling here keeps the animation started in onUpdate from running on after the panel
        // is removed.
        holder.tv_loading_lottie.cancelAnimation()
        info = null
    }

    fun show(info: String) {
        this.info = info
        super.show()
    }
}
