package com.callerex.gsl.saas.playback

import android.widget.FrameLayout
import com.callerex.gsl.saas.view.GslSaasFrameWidget

/**
 * A playback bar that shows for a while and hides itself: flash shows it and hides it after
 * AUTO_HIDE_DELAY, delayHide starts (or restarts) that countdown, hold shows it with no countdown.
 */
abstract class GslSaasPlaybackFlashWidget<T : GslSaasFrameWidget.Holder>(panel: FrameLayout, layout: Int) :
    GslSaasFrameWidget<T>(panel, layout) {

    fun flash() {
        show()
        delayHide()
    }

    fun delayHide() {
        hide(AUTO_HIDE_DELAY)
    }

    /** show() from DETACHING_DELAY cancels the pending hide, so the bar stays until delayHide. */
    fun hold() {
        show()
    }

    companion object {
        const val AUTO_HIDE_DELAY = 5000
    }
}
