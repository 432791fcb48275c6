package com.soldador.newgrouplive.service.callback

/**
 * Result of a room server call: the parsed data, or the error code and message.
 */
interface OnServerCallback {
    fun onOK(data: Any?)

    fun onError(code: Int, msg: String?)
}
