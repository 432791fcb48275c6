package com.callerex.gsl.gslsaascore.live

/** Base of the legacy one-to-one room page: the lifecycle-queued actions of [GSLActivity]. */
open class GSLLiveActivity : GSLActivity()
