package com.soldador.axxolcomm.base.callback

import java.io.Serializable

/**
 * Every field defaults to null, so any may be absent.
 */
data class OnLineHttpResponse<T>(
    var code: String? = null,
    var failCode: String? = null,
    var msg: String? = null,
    var failMsg: String? = null,
    var messageId: String? = null,
    var data: T? = null
) : Serializable {
    // Kotlin callers also use the Java accessor form.
    @JvmName("dataOf") fun getData() = data
}
