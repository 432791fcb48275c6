package com.renvitix.keys.utils

import android.content.Context
import com.renvitix.keys.SdkKeysConstants

/**
 * String values in a named SharedPreferences file of the application given to the key loader.
 */
object SdkkeysSpUtil {

    @JvmStatic
    fun getStringValueFromSP(spName: String, key: String): String {
        val app = SdkKeysConstants.app ?: return ""
        return app.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "") ?: ""
    }

    @JvmStatic
    fun setStringDataIntoSP(spName: String, key: String, value: String) {
        val app = SdkKeysConstants.app ?: return
        app.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
