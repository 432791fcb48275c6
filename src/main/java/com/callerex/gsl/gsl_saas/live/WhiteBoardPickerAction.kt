/*
 * Maps picker action strings onto the activity's image picker: "take" opens the camera and
 * "gallery" opens the gallery. Any other string, or a null imagePickerHelper, does nothing.
 */
package com.callerex.gsl.gsl_saas.live

import android.text.TextUtils

/**
 * 用于白板自定义图片功能
 * 图片获取的action的点击事件
 */
internal class WhiteBoardPickerAction(private val enjoy: GSLLiveActivityByCloudEnjoy) :
    (String) -> Unit {

    override fun invoke(action: String) {
        if (TextUtils.equals(action, "take")) {
            enjoy.imagePickerHelper?.pickFromCamera()
        } else if (TextUtils.equals(action, "gallery")) {
            enjoy.imagePickerHelper?.pickFromGallery()
        }
    }
}
