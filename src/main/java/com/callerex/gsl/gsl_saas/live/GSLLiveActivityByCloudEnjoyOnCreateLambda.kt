package com.callerex.gsl.gsl_saas.live

/**
 * A no-op function object; invoking it does nothing.
 */
object GSLLiveActivityByCloudEnjoyOnCreateLambda : () -> Unit {
    override fun invoke() {
    }
}
