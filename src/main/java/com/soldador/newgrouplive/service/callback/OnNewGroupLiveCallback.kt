package com.soldador.newgrouplive.service.callback

/**
 * Typed result of a room server call.
 */
interface OnNewGroupLiveCallback<T> {
    fun onOK(result: T)

    fun onError(code: Int, msg: String?)
}
