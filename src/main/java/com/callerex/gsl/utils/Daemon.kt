package com.callerex.gsl.utils

import com.callerex.gsl.common.util.GslSDKLog
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

/**
 * [target] behind its interface [type], guarded: an exception thrown by one of its callbacks is
 * logged and does not reach the caller that fires the event.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> daemon(target: T, type: KClass<T>): T =
    Proxy.newProxyInstance(type.java.classLoader, arrayOf(type.java)) { _, method, args ->
        try {
            method.invoke(target, *(args ?: arrayOf()))
        } catch (e: InvocationTargetException) {
            GslSDKLog.e("daemon ${type.java.simpleName}.${method.name}: ${e.targetException}")
            null
        }
    } as T
