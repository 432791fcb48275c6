/*
 * Reads and writes string and long preferences in a private SharedPreferences file,
 * gsl_player_preference unless the caller names another. When BaseUtils.context() gives null,
 * readers return the default and writers return false.
 */
package com.callerex.gaosil.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

object SpUtil {

    private var FILE_NAME = "gsl_player_preference"

    private fun sharedPreferences(fileName: String = FILE_NAME): SharedPreferences? {
        return BaseUtils.context()?.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    fun putString(
        key: String,
        value: String,
        commitNow: Boolean = false,
        fileName: String = FILE_NAME
    ): Boolean {
        // Keys or values with no text are refused and never written.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false
        }
        sharedPreferences(fileName)?.let {
            val editor = it.edit()
            editor.putString(key, value)
            // Only commit reports the write result; the apply path still falls through to false
            // even though the write is queued.
            if (commitNow) {
                return editor.commit()
            } else {
                editor.apply()
            }
        }
        return false
    }

    fun getString(
        key: String,
        defaultValue: String = "",
        fileName: String = FILE_NAME
    ): String {
        sharedPreferences(fileName)?.let {
            // getString may return null, so the default is returned in that case.
            return it.getString(key, defaultValue) ?: defaultValue
        }
        return defaultValue
    }

    fun putLong(
        key: String,
        value: Long,
        commitNow: Boolean = false,
        fileName: String = FILE_NAME
    ): Boolean {
        sharedPreferences(fileName)?.let {
            val editor = it.edit()
            editor.putLong(key, value)
            if (commitNow) {
                return editor.commit()
            } else {
                editor.apply()
            }
        }
        return false
    }

    fun getLong(
        key: String,
        defaultValue: Long = 0
    ): Long {
        // getLong always reads the default file, so longs stored with another fileName are not
        // visible here.
        sharedPreferences()?.let {
            return it.getLong(key, defaultValue)
        }
        return defaultValue
    }
}
