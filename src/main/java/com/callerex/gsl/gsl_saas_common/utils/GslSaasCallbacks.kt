package com.callerex.gsl.gsl_saas_common.utils

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import io.reactivex.CompletableEmitter

/** The SDK's result callback that completes this Rx step on success and fails it with the SDK's error. */
fun CompletableEmitter.asGslCallback(): GslCallback = object : GslCallback {
    override fun notifySuccess() = onComplete()

    override fun notifyException(e: GslException) {
        tryOnError(e)
    }
}

/** The same, called with the emitter as argument. */
@JvmName("asGslCallbackOf")
fun asGslCallback(emitter: CompletableEmitter): GslCallback = emitter.asGslCallback()
