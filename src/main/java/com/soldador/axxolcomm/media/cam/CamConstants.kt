/*
 * Holds camera settings: a key name for stored image paths and a pixel limit. Two getters each
 * read Build.MANUFACTURER, lowercase it with the default locale, and log it every time they are
 * accessed.
 */
package com.soldador.axxolcomm.media.cam

import android.os.Build
import android.util.Log

import java.util.Locale

object CamConstants {
    //for 拍照存储的图片路径
    val keyImagePath = "key.image_paths"

    //for 拍照最大宽高像素
    const val maxPixel = 3600

    /**
     * Recomputed on each access. It is true only when the lowercased name equals exactly "oppo",
     * and false when the manufacturer is null or empty.
     */
    val isOppo: Boolean
        get() {
            var manufacturer: String? = Build.MANUFACTURER
            if (manufacturer != null && manufacturer.isNotEmpty()) {
                manufacturer = manufacturer.toLowerCase(Locale.getDefault())
                Log.i("manufacturer", "initView: $manufacturer")
                return manufacturer == "oppo"
            }
            return false
        }


    /**
     * Returns an empty string when MANUFACTURER is null or empty, so callers never receive null.
     */
    val manufacturer: String
        get() {
            var manufacturer: String? = Build.MANUFACTURER
            if (manufacturer != null && manufacturer.isNotEmpty()) {
                manufacturer = manufacturer.toLowerCase(Locale.getDefault())
                Log.i("manufacturer", "initView: $manufacturer")
                return manufacturer
            }
            return ""
        }


}
