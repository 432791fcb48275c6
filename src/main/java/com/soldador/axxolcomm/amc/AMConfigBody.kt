/*
 * Models one Gson-parsed config entry and classifies and reads its configValue by type code: "0"
 * means null, "1" any non-null value, "2" text that parses as a JSON object. The readers return
 * empty results instead of throwing when the code does not match or parsing fails. containsMe
 * checks the current user id against the comma-separated whiteList.
 */
package com.soldador.axxolcomm.amc

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.brararel.base.STBaseConstants

data class AMConfigBody(
    @SerializedName("configKey")
    val configKey: String,
    @SerializedName("configValue")
    val configValue: Any?,
    @SerializedName("whiteList")
    val whiteList: String
) {
    /**
     * @param configType
     * * 0 空值
     * * 1 字符串
     * * 2 json格式字符串
     */
    fun typeEqual(configType: String): Boolean {
        when (configType) {
            "0" -> {
                return configValue == null
            }
            "1" -> {
                return configValue != null
            }
            "2" -> {
                return if (configValue != null) {
                    try {
                        // Parsed only to validate; the result is discarded and any exception means
                        // the value is not type "2".
                        Gson().fromJson(configValue.toString(), com.google.gson.JsonObject::class.java)
                        true
                    } catch (e: Exception) {
                        false
                    }
                } else
                    false
            }
            else ->
                return false
        }
    }

    /**
     * 返回多值
     */
    fun getMultiValue(configType: String): Map<String, String> {
        val multiMap: MutableMap<String, String> = mutableMapOf()
        if (configType == "2") {
            try {
                val type = object : TypeToken<Map<String, String>>() {}.type
                // Nested objects or arrays fail this parse; the exception is printed and an empty
                // map is returned.
                multiMap.putAll(Gson().fromJson(configValue.toString(), type))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return multiMap
    }

    /**
     * 这里是对value的取值
     */
    fun getValue(configType: String): String {
        return when (configType) {
            "1" ->
                configValue?.toString() ?: ""
            else -> ""
        }
    }


    fun containsMe(): Boolean {
        return if (TextUtils.isEmpty(whiteList))
            false
        else {
            // No trimming, so "1, 2" yields " 2", which does not match the user id "2".
            val split = whiteList.split(",")
            return split.contains(STBaseConstants.userId)
        }
    }
}
