/*
 * Sealed success-or-error outcome type.
 */
package com.soldador.base.net.model

sealed class HttpResult<out T> {
    data class Success<T>(val data: T?) : HttpResult<T>()
    /**
     * Because HttpResult is covariant, an Error typed HttpResult<Nothing> fits any HttpResult<T>.
     */
    data class Error(val errorEntity: ErrorEntity) : HttpResult<Nothing>()

}
