package com.callerex.gsl.gsl_saas.live

/**
 * A single shared no-argument callback whose invocation does nothing.
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
