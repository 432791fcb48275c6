package com.soldador.base.net.model

/**
 * Only Message is required; ResultType defaults to -1.
 */
data class ErrorEntity(
        val ResultType: Int? = -1,
        val Code: Int?,
        val Message: String
)
