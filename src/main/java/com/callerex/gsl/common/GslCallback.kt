package com.callerex.gsl.common

/**
 * Result callback of the live SDK's asynchronous calls.
 */
interface GslCallback {
    fun notifySuccess() {}

    fun notifyException(e: GslException) {}

    fun onSuccess() = notifySuccess()

    fun onFailure(e: GslException) = notifyException(e)
}
