package com.callerex.gsl.gslsaascore.utils

import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * This object seen as the interface [T], with each call written to the log before it is passed on
 * (calls of methods this object marks with [SkipLog] are passed on without a log line).
 */
inline fun <reified T : Any> Any.log(): T = logProxy(this, T::class.java)

fun <T> logProxy(target: Any, type: Class<T>): T {
    val proxy = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        val skip = runCatching {
            target.javaClass.getMethod(method.name, *method.parameterTypes).isAnnotationPresent(SkipLog::class.java)
        }.getOrDefault(false)
        if (!skip) {
            Log.d(type.simpleName, "${method.name}(${args?.joinToString() ?: ""})")
        }
        try {
            method.invoke(target, *(args ?: arrayOf()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
    return type.cast(proxy)
}
