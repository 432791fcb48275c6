/*
 * Invokes a reflected module method with arguments converted from a single JSON string, and runs
 * it on the UI thread when its @JSMethod asks for that. prepareArguments fills each parameter
 * slot: CallBackFunction slots get the callback, and every other slot gets the same whole argument
 * string, converted by parseArgument to that slot's type. Exceptions from conversion or from a
 * direct call are logged, not rethrown.
 */
package com.soldador.weex.util

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.soldador.base.hybrid.base.JSMethod
import com.solvadex.base.GSBaseApplication
import com.solvadex.utils.LOGGER
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import java.lang.reflect.Method
import java.lang.reflect.Type

object InvokeHelper {
    /**
     * The callback is never called here; any reply to the JS side is left to the invoked method.
     */
    fun invoke(target: Any?, method: Method, args: String?, callback: CallBackFunction) {
        val paramClazzs = method.parameterTypes
        try {
            // Conversion runs inside the try, so an exception from JSON parsing is logged.
            val os = prepareArguments(paramClazzs, args, callback)
            val jsMethod = method.getAnnotation(JSMethod::class.java)
            if (null != jsMethod && jsMethod.uiThread) {
                // With uiThread set, the call is posted to the current activity, and this method
                // returns before the call runs.
                val activity: Activity = GSBaseApplication.getApplication().getCurrentActivity()
                activity.runOnUiThread(Runnable { method.invoke(target, *os) })
            } else {
                method.invoke(target, *os)
            }
        } catch (e: Exception) {
            LOGGER.log(e)
        }
    }

    /**
     * Example: for f(String, CallBackFunction) with args "{\"a\":1}", the result is [that same
     * string, callback]. A null args string gives null in every non-callback slot.
     */
    private fun prepareArguments(paramClazzs: Array<Class<*>>, args: String?, callback: CallBackFunction): Array<Any> {
        val os = arrayOfNulls<Any?>(paramClazzs.size)
        for (i in paramClazzs.indices) {
            if (CallBackFunction::class.java == paramClazzs[i]) {
                os[i] = callback
            } else {
                os[i] = parseArgument(paramClazzs[i], args)
            }
        }
        return os as Array<Any>
    }

    /**
     * The value is returned unchanged when it already has the target class or a subclass of it, so
     * a String target receives the args string as is.
     */
    private fun parseArgument(paramClazz: Type?, value: Any?): Any? {
        var value: Any? = value ?: return null
        if (value != null) {
            if (value.javaClass == paramClazz) {
                return value
            }
            if (paramClazz is Class<*>) {
                val c = paramClazz
                if (c.isAssignableFrom(value.javaClass)) {
                    return value
                }
            }
        }
        if (paramClazz == String::class.java) {
            value = if (value is String) value else FastJsonInstrumentation.toJSONString(value)
        } else if (paramClazz == Int::class.javaPrimitiveType) {
            // A String never passes this isAssignableFrom check, so it is trimmed and parsed,
            // falling back to zero: " 42 " gives 42 and "abc" gives 0.
            value = if (value!!.javaClass.isAssignableFrom(
                            Int::class.javaPrimitiveType
                    )) value else value.toString().trim().toIntOrNull() ?: 0
        } else if (paramClazz == Long::class.javaPrimitiveType) {
            // Long, double and float follow the same trim-and-parse rule, each defaulting to zero.
            value = if (value!!.javaClass.isAssignableFrom(
                            Long::class.javaPrimitiveType
                    )) value else value.toString().trim().toLongOrNull() ?: 0L
        } else if (paramClazz == Double::class.javaPrimitiveType) {
            value = if (value!!.javaClass.isAssignableFrom(
                            Double::class.javaPrimitiveType
                    )) value else value.toString().trim().toDoubleOrNull() ?: 0.0
        } else if (paramClazz == Float::class.javaPrimitiveType) {
            value = if (value!!.javaClass.isAssignableFrom(
                            Float::class.javaPrimitiveType
                    )) value else value.toString().trim().toFloatOrNull() ?: 0f
        } else if (paramClazz == JSONArray::class.java && value?.javaClass == JSONArray::class.java) {
            // JSONArray is passed through unchanged
        } else if (paramClazz == JSONObject::class.java && value?.javaClass == JSONObject::class.java) {
            // JSONObject is passed through unchanged
        } else {
            // Any other target type, such as a bean class, is bound from the JSON text by
            // fastjson; malformed text throws and is logged by invoke.
            value = if (value is String) {
                JSON.parseObject(value, paramClazz)
            } else {
                JSON.parseObject(FastJsonInstrumentation.toJSONString(value), paramClazz)
            }
        }
        return value
    }
}
