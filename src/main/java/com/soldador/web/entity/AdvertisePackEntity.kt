/*
 * Wraps a code, a message and a generic data list, and toString prints all three.
 */
package com.soldador.web.entity

data class AdvertisePackEntity<T>(
    val code: Int?,
    val message: String?,
    val data: List<T>?
) {
    override fun toString(): String {
        return "code: $code,message:$message,data:$data"
    }
}
