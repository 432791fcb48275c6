/*
 * Parses a JSON string into the given class with one shared Gson.
 */
package com.soldador.version.utils.gson

import com.google.gson.Gson

/**
 * Json 工具
 */
object JsonUtils {
    private val gson = Gson()

    fun <T> parseJson2Bean(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
