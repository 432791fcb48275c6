@file:JvmName("ThreadKt")

package com.callerex.gsl.common.utils

/** Runs the block on the main thread after the delay (ms). */
fun runOnMain(delayMillis: Long, block: () -> Unit) {
    mainHandler.postDelayed({ block() }, delayMillis)
}
