/*
 * Each time this object is invoked as a function, it fetches the private SharedPreferences named
 * "DEFAULT" through the instrumentation wrapper, using the context from BaseUtils.
 */
package com.callerex.gaosil.helper

import android.content.Context
import android.content.SharedPreferences
import com.callerex.gaosil.util.BaseUtils
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * File: SharedPreferencesProvider
 * Description: 创建SharedPreferences
 */

internal object SharedPreferencesProvider : () -> SharedPreferences {

    override fun invoke(): SharedPreferences {
        val context = BaseUtils.context()
        return XMLParseInstrumentation.getSharedPreferences(context, "DEFAULT", Context.MODE_PRIVATE)
    }
}
