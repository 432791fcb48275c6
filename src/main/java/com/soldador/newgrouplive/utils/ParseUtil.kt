package com.soldador.newgrouplive.utils

/**
 * Number parsing of server values: anything that is not a number gives the default (0 unless given).
 */
object ParseUtil {

    @JvmStatic
    @JvmOverloads
    fun parseInt(value: Any?, default: Int = 0): Int = value?.toString()?.trim()?.let { it.toIntOrNull() ?: it.toBigDecimalOrNull()?.toInt() } ?: default

    @JvmStatic
    @JvmOverloads
    fun parseLong(value: Any?, default: Long = 0L): Long = value?.toString()?.trim()?.let { it.toLongOrNull() ?: it.toBigDecimalOrNull()?.toLong() } ?: default
}
