package com.soldador.newgrouplive.service.callback

/**
 * Result of a room server call: the parsed data, or the error code and message.
 */
interface OnServerCallback {
    fun onOK(data: Any?)

    fun onError(code: Int, msg: String?)

    /** A raw, unparsed answer body; goes to onOK unless the callback reads it itself. */
    fun onSuccess(body: String?) {
        onOK(body)
    }

    /** A failed call's code and message; goes to onError unless the callback handles it itself. */
    fun onFail(code: Int, msg: String?) {
        onError(code, msg)
    }
}
