/*
 * Error record; resultType defaults to -1 when omitted, and code may be null.
 */
package com.soldador.base.net.model

data class ErrorEntity(
        val resultType: Int? = -1,
        val code: Int?,
        val message: String
)
