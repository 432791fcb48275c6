/*
 * Shows a top playback toolbar that slides down into view on attach and back up on detach. It has
 * a finish button that calls a listener registered by the host. onCreate wires the finish button
 * and exposes the gold-coin container through llGoldCoinView for outside code. It extends
 * GslSaasPlaybackFlashWidget rather than the frame widget directly.
 */
package com.callerex.gsl.saas.playback

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.saas.view.GslSaasFrameWidget

internal class GslSaasPlaybackToolbar(panel: FrameLayout) : GslSaasPlaybackFlashWidget<GslSaasPlaybackToolbar.Holder>(
    panel, R.layout.gsl_saas_playback_toolbar
) {

    class Holder(widget: View) : GslSaasFrameWidget.Holder
    /**
     * This is null until onCreate runs; after that it holds the view with id ll_gold_coin.
     */
    var llGoldCoinView: FrameLayout? = null
    private var onFinishClickListener: (() -> Unit)? = null

    companion object {
        private const val AUTO_HIDE_DELAY = 5000
    }

    fun setOnFinishClickListener(listener: () -> Unit) {
        onFinishClickListener = listener
    }

    override fun onCreate(widget: View): Holder {
        val holder = Holder(widget)
        // The listener is read at click time, so one registered after onCreate still takes effect.
        // With no listener set, the click does nothing.
        widget.findViewById<View>(R.id.v_finish).setOnClickListener { onFinishClickListener?.invoke() }
        llGoldCoinView = widget.findViewById(R.id.ll_gold_coin)
        return holder
    }

    override fun onAttachAnimate(fresh: Boolean, widget: View, holder: Holder) {
        // Without a real height here, the negative offset would be zero and no slide would show,
        // so the animation waits for layout when needed.
        if ((if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) (widget.width > 0 && widget.height > 0) else widget.isLaidOut) && !widget.isLayoutRequested) {
            // Offsetting by minus the full height places the toolbar just above its spot, so
            // animating to 0 slides it down.
            widget.translationY = -widget.height.toFloat()
            widget.animate().translationY(0F).start()
        } else {
            // Slide in once the widget has been laid out
            widget.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    widget.translationY = -widget.height.toFloat()
                    widget.animate().translationY(0F).start()
                }
            })
        }
    }

    override fun onDetachAnimate(widget: View, holder: Holder, completer: () -> Unit) {
        // Reverses the entrance by sliding up its own height, then runs completer once the
        // animation ends.
        widget.animate().translationY(-widget.height.toFloat()).withEndAction(completer).start()
    }

}
