package com.callerex.gsl.common

/**
 * An error of the live SDK with its numeric code (the codes are the negative numbers the managers
 * pass, for example -1010101 for a failed room login).
 */
open class GslException(val code: Int, message: String?) : Exception(message) {
    constructor(message: String?) : this(-1, message)

    override fun toString(): String = "GslException(code=$code, message=$message)"
}

/** Wraps any error as a GslException, keeping one that already is. */
fun Throwable.asGslException(code: Int, message: String): GslException =
    this as? GslException ?: GslException(code, "$message: ${this.message}").also { it.initCause(this) }
