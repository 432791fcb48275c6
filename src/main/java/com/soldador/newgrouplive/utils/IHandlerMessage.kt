package com.soldador.newgrouplive.utils

import android.os.Message

/**
 * The target of a CommonHandler: it receives the handler's messages (handlerCallback, by default passed
 * on to onHandle).
 */
interface IHandlerMessage {
    fun handlerCallback(msg: Message) {
        onHandle(msg)
    }

    fun onHandle(msg: Message?) {}
}
