/*
 * Shares one Gson, built with the JsonTo adapter factory, to serialize any value to JSON and parse
 * JSON into a given Kotlin class.
 */
@file:JvmName("GsonKt")

package com.callerex.gsl.common.utils

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Arrays
import kotlin.reflect.KClass

@get:JvmName("gsonOf")
val gson = GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()

/** The SDK's Gson (for callers that ask for it by getter). */
fun getGson(): Gson = gson

fun Any?.json(): String {
    return try {
        gson.toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        // Serialization failures are reported as a gson error event and yield an empty string
        // rather than an exception.
        GslBuriedPointExpress.post("gson", "error",
                "str" to toString(),
                "errStack" to Arrays.toString(e.stackTrace)
        )
        ""
    }
}

fun <T : Any> String.parse(type: KClass<T>): T {
    // Parse errors propagate to the caller.
    return gson.fromJson(this, type.java)
}

@JvmName("parseOf")
fun <T : Any> parse(json: String, type: KClass<T>): T = json.parse(type)
