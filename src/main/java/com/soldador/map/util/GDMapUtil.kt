/*
 * Chooses one of two map key strings from a boolean stored under "isFirstKey" in SPUtils;
 * exchangeKey inverts that stored flag, so later getMapKey calls return the other key.
 */
package com.soldador.map.util

import android.content.Context
import com.soldador.base.utils.SPUtils

/**
 * 高德地图工具类
 */
object GDMapUtil {

    fun getMapKey(context: Context): String {
        return if (SPUtils.getInstance(context).getBoolean("isFirstKey")) {
            "YOUR_AMAP_KEY_PRIMARY"
        } else {
            "YOUR_AMAP_KEY_SECONDARY"
        }
    }

    fun exchangeKey(context: Context) {
        val isFirstKey = SPUtils.getInstance(context).getBoolean("isFirstKey")
        SPUtils.getInstance(context).put("isFirstKey", !isFirstKey)
    }

}
