package com.callerex.gsl.gslsaascore

import com.callerex.gsl.gsl_saas.utils.GslSaasLog

/** The live SDK's debug log. */
fun logD(msg: String) = GslSaasLog.d(msg)

/** The block's result, or null when it throws. */
inline fun <T> catch_(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    GslSaasLog.e(e.message ?: e.toString())
    null
}
