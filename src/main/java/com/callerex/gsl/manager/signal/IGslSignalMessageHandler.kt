/*
 * Turns plain lambdas into IGslSignalMessageHandler objects but does not register them, so the
 * caller decides where they go. Each handler decodes the raw JSON string with its own Gson
 * instance and the JsonTo type adapter factory, then calls the wrapped lambda.
 */
package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.utils.JsonTo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

inline fun <reified T : GslSignalMessage<*>> ((message: T) -> Unit).asIGslSignalMessageHandler():
        IGslSignalMessageHandler<T> {

    val handler = this

    return object : IGslSignalMessageHandler<T> {
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY)
            .create()

        override fun parseMessage(message: String): T {
            return gson.fromJson(message, T::class.java)
        }

        override fun onMessage(message: T) {
            handler(message)
        }
    }
}

/**
 * In this two-argument form the lambda gets the message and its body, and it accepts the body as
 * nullable.
 */
inline fun <TBody : Any?, reified TMessage : GslSignalMessage<TBody>> ((message: TMessage, body: TBody?) -> Unit)
        .asIGslSignalMessageHandler(): IGslSignalMessageHandler<TMessage> {

    val handler = this

    return object : IGslSignalMessageHandler<TMessage> {
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY)
            .create()

        /**
         * Captures the full generic message type, so the body's type argument is available to
         * Gson.
         */
        private val type = object : TypeToken<TMessage>() {}.type

        @Suppress("UNCHECKED_CAST")
        override fun parseMessage(message: String): TMessage {
            return gson.fromJson(message, type) as TMessage
        }

        override fun onMessage(message: TMessage) {
            handler(message, message.body)
        }
    }

}
