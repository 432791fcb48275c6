/*
 * Builds signal message handlers from lambdas, registers them with an IGslSignalManager, and sends
 * messages under a given scope. Each handler turns the raw JSON string into the reified message
 * type with its own Gson instance, then passes the result to the lambda. An optional collector map
 * keeps one handler per message type, so registering again for a type first unregisters the
 * earlier handler.
 */
package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.utils.JsonTo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * Variant whose lambda also receives the message body as a separate argument, read from
 * message.body after parsing.
 */
inline fun <TBody : Any?, reified TMessage : GslSignalMessage<TBody>> IGslSignalManager.registerMessageHandler(
    messageType: Int,
    crossinline handler: (message: TMessage, body: TBody) -> Unit,
    collector: MutableMap<Int, IGslSignalMessageHandler<*>>? = null
): IGslSignalMessageHandler<TMessage> {

    // A handler already collected for this type is replaced by the new one
    collector?.let { dict ->
        dict[messageType]?.let { beRemoved ->
            unregisterMessageHandler(messageType, beRemoved)
        }
    }

    return object : IGslSignalMessageHandler<TMessage> {

        private val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY)
            .create()

        /**
         * A TypeToken subclass made inside this inline reified function keeps the full generic
         * message type. Gson can then decode the body with its type argument, not just the raw
         * class.
         */
        private val type = object : TypeToken<TMessage>() { }.type

        @Suppress("UNCHECKED_CAST")
        override fun parseMessage(message: String): TMessage {
            return gson.fromJson(message, type) as TMessage
        }

        override fun onMessage(message: TMessage) {
            handler(message, message.body)
        }

    }.apply {
        // Registration happens as soon as the handler is created, so the returned handler is
        // already live; keep it to pass to unregisterMessageHandler later.
        registerMessageHandler(messageType, this)
        collector?.put(messageType, this)
    }

}


inline fun <reified TMessage : GslSignalMessage<*>> IGslSignalManager.registerMessageHandler(
    messageType: Int,
    crossinline handler: (message: TMessage) -> Unit,
    collector: MutableMap<Int, IGslSignalMessageHandler<*>>? = null
): IGslSignalMessageHandler<TMessage> {

    // A handler already collected for this type is replaced by the new one
    collector?.let { dict ->
        dict[messageType]?.let { beRemoved ->
            unregisterMessageHandler(messageType, beRemoved)
        }
    }

    return object : IGslSignalMessageHandler<TMessage> {

        private val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY)
            .create()

        override fun parseMessage(message: String): TMessage {
            // Only the raw class is given here, so Gson does not see any type arguments of
            // TMessage.
            return gson.fromJson(message, TMessage::class.java)
        }

        override fun onMessage(message: TMessage) {
            handler(message)
        }

    }.apply {
        registerMessageHandler(messageType, this)
        collector?.put(messageType, this)
    }

}

fun IGslSignalManager.sendMessage(
    scope: GslSignalMessageScope,
    message: GslSignalMessage<*>,
    callback: GslCallback? = null
) {
    // The scope is written onto the caller's message object itself before sending.
    message.scope = scope
    sendMessage(message, callback)
}
