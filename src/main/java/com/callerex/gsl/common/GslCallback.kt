package com.callerex.gsl.common

/**
 * Result callback of the live SDK's asynchronous calls.
 */
interface GslCallback {
    fun notifySuccess() {}

    fun notifyException(e: GslException) {}

    fun onSuccess() = notifySuccess()

    fun onFailure(e: GslException) = notifyException(e)

    companion object {
        /** A callback made of two functions: one for success, one for the failure. */
        fun onEvent(success: () -> Unit, failure: (e: GslException) -> Unit): GslCallback = object : GslCallback {
            override fun notifySuccess() = success()

            override fun notifyException(e: GslException) = failure(e)
        }

        /** A callback that only reacts to success. */
        fun onSuccess(success: () -> Unit): GslCallback = object : GslCallback {
            override fun notifySuccess() = success()
        }
    }
}
