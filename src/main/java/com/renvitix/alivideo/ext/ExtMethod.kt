/*
 * Replaces the alpha byte of a packed ARGB color with one scaled from a 0..1 fraction.
 */
package com.renvitix.alivideo.ext

import androidx.annotation.ColorInt
import kotlin.ranges.coerceIn

/***
 * 返回一个带上自定义透明值的颜色值
 */
@ColorInt
fun @receiver:ColorInt Int.withAlpha(alphaPercent: Float): Int {
    val alpha = (alphaPercent.coerceIn(0f, 1f) * 255).toInt()
    if(alpha !in 0..255) {
        throw IllegalArgumentException("Alpha must be between 0 and 255")
    }else {
        // Infix calls run left to right, so the old alpha is cleared before the new one is ORed
        // in; 0.5 gives 127.
        return this and 0x00FFFFFF or (alpha shl 24)
    }
}
