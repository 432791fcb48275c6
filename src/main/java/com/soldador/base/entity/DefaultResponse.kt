package com.soldador.base.entity

import java.io.Serializable

/**
 * The passport server's answer (Variables.passportURL, e.g. the verification-code request):
 * success says whether it was done, message says why not, data carries the result.
 */
data class DefaultResponse<T>(
    val success: Boolean,
    val message: String?,
    val code: Int?,
    val data: T?
) : AdapterResponse<T>(), Serializable {

    override fun isSuccess(): Boolean = success

    override fun getResponseData(): T? = data

    /** A null code reads as 0; a null message as an empty string. */
    override fun getResponseCode(): Int = code ?: 0

    override fun getResponseMessage(): String = message ?: ""
}
