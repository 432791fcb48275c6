/*
 * Wraps one private preferences file named "passport" behind typed get and put calls. init must
 * run first; until it does, every put is silently skipped and every get returns null instead of
 * the default.
 */
package com.soldador.passport.util

import android.content.Context
import android.content.SharedPreferences

import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

object SharedPreferencesUtil {
    private var sharedPreferences: SharedPreferences? = null
    fun init(context: Context) {
        // A later call to init replaces the stored instance.
        sharedPreferences = XMLParseInstrumentation.getSharedPreferences(context, "passport", Context.MODE_PRIVATE)
    }

    fun putBoolean(key: String, value: Boolean) {
        // commit() writes synchronously on the calling thread, and its boolean result is
        // discarded.
        sharedPreferences?.edit()?.putBoolean(key, value)?.commit()
    }

    /**
     * Returns null rather than the given default, and only when init has not run.
     */
    fun getBoolean(key: String, value: Boolean): Boolean? {
        return sharedPreferences?.getBoolean(key, value)
    }

    fun putString(key: String, value: String) {
        sharedPreferences?.edit()?.putString(key, value)?.commit()
    }

    fun getString(key: String, defValue: String): String? {
        return sharedPreferences?.getString(key, defValue)
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences?.edit()?.putInt(key, value)?.commit()
    }

    fun getInt(key: String, defValue: Int): Int? {
        return sharedPreferences?.getInt(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        sharedPreferences?.edit()?.putLong(key, value)?.commit()
    }

    fun getLong(key: String, defValue: Long): Long? {
        return sharedPreferences?.getLong(key, defValue)
    }

    fun remove(key: String) {
        sharedPreferences?.edit()?.remove(key)?.commit()
    }
}
