/*
 * Wraps one private SharedPreferences file in a single process-wide instance, which is created on
 * the first get call. The file itself is opened on the first read or write. Put methods save
 * asynchronously with apply and return the helper, so writes can be chained. Get methods return
 * the given default when the key is absent.
 */
package com.ralsavel.android.downloader.util

import android.content.Context
import android.content.SharedPreferences

/**
 * SharePreference 辅助类
 */
class SpHelper private constructor(context: Context) {

    companion object {
        private const val NAME = "dfire_download_sp"
        private var spUtils: SpHelper? = null

        /**
         * Synchronized so that concurrent first calls build only one instance. Later calls ignore
         * the context they pass.
         */
        @Synchronized
        fun get(context: Context): SpHelper {
            if (null == spUtils) {
                spUtils = SpHelper(context)
            }
            return spUtils!!
        }
    }

    /**
     * Opened from the application context on first access, not when the helper is constructed.
     */
    private val sp: SharedPreferences by lazy {
        val applicationContext = context.applicationContext
        applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }

    fun putInt(key: String, value: Int): SpHelper {
        sp.edit().putInt(key, value).apply()
        return this
    }

    fun getInt(key: String, dValue: Int): Int = sp.getInt(key, dValue)


    fun putLong(key: String, value: Long): SpHelper {
        sp.edit().putLong(key, value).apply()
        return this
    }

    fun getLong(key: String, dValue: Long): Long = sp.getLong(key, dValue)

    fun putFloat(key: String, value: Float): SpHelper {
        sp.edit().putFloat(key, value).apply()
        return this
    }

    fun getFloat(key: String, dValue: Float): Float = sp.getFloat(key, dValue)


    fun putBoolean(key: String, value: Boolean): SpHelper {
        sp.edit().putBoolean(key, value).apply()
        return this
    }

    fun getBoolean(key: String, dValue: Boolean): Boolean = sp.getBoolean(key, dValue)

    fun putString(key: String, value: String?): SpHelper {
        sp.edit().putString(key, value).apply()
        return this
    }

    fun getString(key: String, dValue: String?): String? = sp.getString(key, dValue)


    /**
     * Checks the key first, so no edit is made when there is nothing to remove.
     */
    fun remove(key: String) {
        if (isExist(key)) {
            sp.edit().run {
                remove(key)
                apply()
            }
        }
    }

    private fun isExist(key: String): Boolean = sp.contains(key)

    /**
     * Removes every key in this preferences file, asynchronously.
     */
    fun clear() {
        sp.edit().clear().apply()
    }
}
