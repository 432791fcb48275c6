package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Shows and hides the room toolbar's top and bottom bars: shown bars hide by themselves after
 * 5 s; showing them while shown hides them. [dismissBar]'s and [showBar]'s callback runs once the
 * bars are hidden.
 */
class GSLBarAnim(context: Context, private val topBar: View, private val bottomBar: View) {
    private val handler = Handler(Looper.getMainLooper())
    private var isShow = false
    private var pendingDismiss: (() -> Unit)? = null
    private val autoHide = Runnable { dismissBar(pendingDismiss) }

    fun showBar(onDismiss: (() -> Unit)? = null) {
        if (isShow) {
            dismissBar(onDismiss)
            return
        }
        topBar.visibility = View.VISIBLE
        bottomBar.visibility = View.VISIBLE
        isShow = true
        pendingDismiss = onDismiss
        handler.removeCallbacks(autoHide)
        handler.postDelayed(autoHide, 5000)
    }

    fun dismissBar(onDismiss: (() -> Unit)? = null) {
        handler.removeCallbacks(autoHide)
        topBar.visibility = View.GONE
        bottomBar.visibility = View.GONE
        isShow = false
        pendingDismiss = null
        onDismiss?.invoke()
    }

    /** Keeps the shown bars up: drops the pending auto-hide. */
    fun cancelTimerDelay() {
        handler.removeCallbacks(autoHide)
    }

    fun destory() {
        handler.removeCallbacksAndMessages(null)
    }
}
