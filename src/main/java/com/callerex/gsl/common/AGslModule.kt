package com.callerex.gsl.common

import io.reactivex.Completable
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * Base of the SDK's managers: a name, an initialised flag, and one event handler interface whose
 * calls ([eventer]) reach every registered handler.
 */
abstract class AGslModule<T : Any>(val name: String, eventerClass: KClass<T>) {

    var initialized: Boolean = false

    private val eventHandlers = CopyOnWriteArrayList<T>()

    @Suppress("UNCHECKED_CAST")
    val eventer: T = Proxy.newProxyInstance(
        eventerClass.java.classLoader, arrayOf(eventerClass.java)
    ) { proxy, method, args ->
        if (method.declaringClass == Any::class.java) {
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> "$name eventer"
            }
        } else {
            eventHandlers.forEach { method.invoke(it, *(args ?: emptyArray())) }
            null
        }
    } as T

    open fun registerEventHandler(handler: T) {
        if (!eventHandlers.contains(handler)) eventHandlers.add(handler)
    }

    open fun unregisterEventHandler(handler: T) {
        eventHandlers.remove(handler)
    }

    abstract fun initialize(): Completable

    /** Hands the error to the caller's callback, or when there is none, to the event handlers' onError. */
    open fun notifyException(e: GslException, callback: GslCallback?) {
        if (callback != null) {
            callback.notifyException(e)
        } else {
            eventHandlers.forEach { handler ->
                handler.javaClass.methods.firstOrNull { it.name == "onError" && it.parameterTypes.size == 1 }
                    ?.invoke(handler, e)
            }
        }
    }

    open fun recycle(): Completable {
        initialized = false
        eventHandlers.clear()
        return Completable.complete()
    }
}
