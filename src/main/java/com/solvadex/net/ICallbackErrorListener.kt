package com.solvadex.net

/**
 * Receives a failed request's URL, error code and message. throwable and message may be null.
 */
interface ICallbackErrorListener {
    fun onError(throwable: Throwable?, url: String, errorCode: String, message: String?)
}
