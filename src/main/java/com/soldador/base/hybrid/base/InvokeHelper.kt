/*
 * Calls a Java method by reflection for a JS bridge request, turning one raw argument string into
 * a value for each parameter. invoke asks prepareArguments for the argument array, which hands the
 * bridge callback to any CallBackFunction parameter and passes the same string through
 * parseArgument for every other one. A method whose JSMethod annotation sets uiThread is run on
 * the main thread, posted there as a RunOnMainInvoker when called from another thread.
 */
package com.soldador.base.hybrid.base

import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.soldador.base.utils.mainHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import java.lang.reflect.Method
import java.lang.reflect.Type

object InvokeHelper {
    fun invoke(target: Any?, method: Method, args: String?, callback: CallBackFunction) {
        try {
            // Arguments are built before the thread check, so a parsing exception is caught below
            // on the calling thread.
            val os = prepareArguments(method.parameterTypes, args, callback)
            val jsMethod = method.getAnnotation(JSMethod::class.java)
            if (jsMethod?.uiThread == true) {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    // Posting returns at once; the call then runs later on the main thread,
                    // outside this try block.
                    mainHandler.post(RunOnMainInvoker(method, target, os))
                } else {
                    method.invoke(target, *os)
                }
            } else {
                method.invoke(target, *os)
            }
        } catch (e: Exception) {
            // Failures from parsing or from a direct invoke are printed and swallowed; nothing
            // here calls the callback.
            e.printStackTrace()
        }
    }

    private fun prepareArguments(paramClazzs: Array<Class<*>>, args: String?, callback: CallBackFunction): Array<Any?> {
        val os = arrayOfNulls<Any>(paramClazzs.size)
        for (i in paramClazzs.indices) {
            // Every non-callback parameter receives the whole args string, so a method with two
            // data parameters gets it parsed twice, once per type; null args gives null for each,
            // which a primitive parameter rejects at invoke.
            os[i] = if (CallBackFunction::class.java == paramClazzs[i]) {
                callback
            } else {
                parseArgument(paramClazzs[i], args)
            }
        }
        return os
    }

    private fun parseArgument(paramClazz: Type, value: Any?): Any? {
        // With args a String, a parameter typed String, Any or CharSequence gets the raw text
        // unchanged.
        if (value?.javaClass == paramClazz) return value
        if (value != null && paramClazz is Class<*> && paramClazz.isAssignableFrom(value.javaClass)) {
            return value
        }
        if (value == null) {
            return null
        }
        var arg = value
        if (paramClazz === String::class.java) {
            val x = value as? String
            arg = x ?: FastJsonInstrumentation.toJSONString(value)
        } else if (paramClazz === Int::class.javaPrimitiveType) {
            arg = if (value.javaClass.isAssignableFrom(Int::class.java)) {
                value
            } else {
                // Numbers are parsed from the trimmed text, falling back to zero: " 42 " gives 42
                // and "abc" gives 0; the Long, Double and Float branches below work the same way.
                value.toString().trim().toIntOrNull() ?: 0
            }
        } else if (paramClazz === Long::class.javaPrimitiveType) {
            arg = if (value.javaClass.isAssignableFrom(Long::class.java)) {
                value
            } else {
                value.toString().trim().toLongOrNull() ?: 0L
            }
        } else if (paramClazz === Double::class.javaPrimitiveType) {
            arg = if (value.javaClass.isAssignableFrom(Double::class.java)) {
                value
            } else {
                value.toString().trim().toDoubleOrNull() ?: 0.0
            }
        } else if (paramClazz === Float::class.javaPrimitiveType) {
            arg = if (value.javaClass.isAssignableFrom(Float::class.java)) {
                value
            } else {
                value.toString().trim().toFloatOrNull() ?: 0.0f
            }
        } else if (paramClazz === JSONArray::class.java && value.javaClass == JSONArray::class.java) {
            arg = value
        } else if (paramClazz === JSONObject::class.java && value.javaClass == JSONObject::class.java) {
            arg = value
        } else {

            // A String is parsed as paramClazz; any other value is serialized with fastjson and
            // parsed back as paramClazz.
            arg = if (value is String) {
                JSON.parseObject(value, paramClazz)
            } else {
                JSON.parseObject(FastJsonInstrumentation.toJSONString(value), paramClazz)
            }
        }
        return arg
    }
}
