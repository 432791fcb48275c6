package com.soldador.passport

/**
 * The passport module's request side: the network adapter (adapter.INetAdapter) answers its
 * asynchronous requests through [AdapterCallback].
 */
object Passport {

    interface AdapterCallback {
        /** The answer's text. */
        fun onSuccess(response: String?)

        /** The request failed before an answer came. */
        fun onFailure(e: Exception?)
    }
}
