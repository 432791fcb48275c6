package com.callerex.gsl.common

/** Callbacks of an SDK part that initializes asynchronously: ready, or failed. */
interface IGslEventHandler {
    fun onInitialized()

    fun onError(e: GslException)
}
