/*
 * Runs the wrapped action only when more than 600 ms of elapsed realtime have passed since the
 * previous call.
 */
package com.soldador.base.utils

import android.os.SystemClock

class ActionDebouncer(private val action: Function0<Unit>) {

    private var lastActionTime: Long = 0

    fun notifyAction() {
        val currentTime = SystemClock.elapsedRealtime()
        val isConsecutive = currentTime - lastActionTime > DEBOUNCE_INTERVAL_MILLISECONDS
        // Stamped even when the action is suppressed, so calls arriving under 600 ms apart never
        // run it.
        lastActionTime = currentTime

        if (isConsecutive) {
            action()
        }
    }

    companion object {
        const val DEBOUNCE_INTERVAL_MILLISECONDS = 600L
    }

}
