/*
 * Shows a playback error panel with an optional top icon and a message, and runs a retry action
 * when the panel is tapped. show stores the icon, text and retry action before calling the base
 * show. onUpdate copies the icon and text into the view, and onDetach clears all three.
 */
package com.callerex.gsl.saas.playback

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.saas.view.GslSaasFrameWidget

internal class GslSaasPlaybackErrorIndicator(panel: FrameLayout) : GslSaasFrameWidget<GslSaasPlaybackErrorIndicator.Holder>(
    panel, R.layout.gsl_saas_playback_error_indicator
) {

    private var info: String? = null

    @DrawableRes
    private var icon: Int? = null

    private var retry: (() -> Unit)? = null

    class Holder(widget: View) : GslSaasFrameWidget.Holder {
        val tv_error_text: TextView = widget.findViewById(R.id.tv_error_text)
    }

    override fun onCreate(widget: View): Holder {
        val holder = Holder(widget)
        // A tap anywhere on the panel runs the stored retry action, if there is one, and then
        // hides the panel. The default retry is an empty lambda.
        widget.setOnClickListener { retry?.invoke(); hide() }
        return holder
    }

    override fun onUpdate(widget: View, holder: Holder) {
        // A null icon skips this call, so the text view keeps whatever compound drawables it
        // already has.
        icon?.let {
            holder.tv_error_text.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0)
        }
        holder.tv_error_text.text = info
    }

    override fun onDetach(widget: View, holder: Holder) {
        retry = null
        info = null
        icon = null
    }

    fun show(@DrawableRes icon: Int?, info: String?, retry: () -> Unit = {}) {
        this.retry = retry
        this.info = info
        this.icon = icon
        super.show()
    }
}
