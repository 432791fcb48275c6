/*
 * Runs a block on the main thread: any nonzero delay posts it, and zero runs it inline if already
 * on main.
 */
package com.soldador.version.utils

import android.os.Handler
import android.os.Looper

val mainHandler = Handler(Looper.getMainLooper())

fun runOnMain(delay: Long = 0L, action: () -> Unit) {
    if (delay != 0L) mainHandler.postDelayed({ action() }, delay)
    else {
        if (Looper.getMainLooper() != Looper.myLooper()) mainHandler.post { action() }
        else action()
    }
}
