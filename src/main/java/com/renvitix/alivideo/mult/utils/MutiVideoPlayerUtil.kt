/*
 * Collects stateless helpers for the video player: clearing the player's local cache, reading and
 * writing the window brightness, formatting playback times and storing integers in
 * SharedPreferences. Brightness is handled on two scales: an integer 0–100 pair
 * (getBrightness/setBrightness) and the window's raw float pair (getBrightnessF/setBrightnessF).
 * Both treat a negative window value as following the system setting. No state is kept between
 * calls; each method reads or writes the Activity window, the system settings or a preferences
 * file directly.
 */
package com.renvitix.alivideo.mult.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import com.aliyun.player.AliPlayerGlobalSettings
import java.util.Locale

object MutiVideoPlayerUtil {
    fun clearCaches(context: Context) {
        val aliVideoCacheFolder =
            getExtCacheDir(context)
        // Cache clearing is skipped entirely when no usable external cache directory exists.
        if (aliVideoCacheFolder != null) {
            // Local caching is set up on this folder with a clear config before clearCaches is
            // called.
            AliPlayerGlobalSettings.enableLocalCache(true, 0, aliVideoCacheFolder)
            AliPlayerGlobalSettings.setCacheFileClearConfig(0, 8192L, 32768L)
            AliPlayerGlobalSettings.clearCaches()
        }
    }

    fun getExtCacheDir(context: Context): String? {
        val cacheDir = context.externalCacheDir
        // Returns null when the external cache is unavailable or its directory does not exist, so
        // callers must handle null.
        return if (cacheDir != null && cacheDir.exists()) {
            cacheDir.absolutePath
        } else null
    }

    fun getBrightness(activity: Activity): Int {
        var brightness = 0
        val lp = activity.window.attributes
        try {
            // -1 means the window follows the system value, which is read on the 0–255 settings
            // scale and turned into percent with integer division, e.g. 128 * 100 / 255 = 50. A
            // window value of 0.4 gives 40, and if the settings read throws, 0 is returned.
            brightness = if (lp.screenBrightness == -1f) {
                Settings.System.getInt(
                    activity.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                ) * 100 / 255
            } else {
                (lp.screenBrightness * 100).toInt()
            }
        } catch (ignored: Exception) {

        }
        return brightness
    }

    fun getBrightnessF(activity: Activity): Float {
        var brightness: Float = activity.window.attributes.screenBrightness
        // Negative (or NaN) means the window follows the system brightness
        if (!(brightness >= 0)) {
            brightness = getSystemBrightness(activity)
        }
        return brightness
    }

    private fun getSystemBrightness(context: Context): Float {
        // 0.5 is the fallback when the system setting cannot be read; a readable value such as 255
        // maps to 1.0.
        var systemBrightness = 0.5f
        try {
            val brightness = Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
            systemBrightness = brightness / 255.0f
        } catch (ignored: Exception) {
        }
        return systemBrightness
    }

    /**
     * 设置当前Activity的屏幕亮度（0-100），-1 恢复默认屏幕亮度
     */
    fun setBrightness(activity: Activity, brightness: Int) {
        var temp = brightness
        // Any value at or below zero other than -1 is clamped to the minimum (0 above API 16, 1
        // otherwise), and anything above 100 becomes 100. For example, 150 ends as 1.0f and 40 as
        // 0.4f.
        if (temp <= 0 && temp != -1) {
            temp = if (Build.VERSION.SDK_INT > 16) {
                0
            } else {
                1
            }
        } else if (temp > 100) {
            temp = 100
        }
        val lp = activity.window.attributes
        if (temp == -1) {
            lp.screenBrightness = -1f
        } else {
            lp.screenBrightness = temp / 100f
        }
        // The attributes are assigned back to the window so the change takes effect.
        activity.window.attributes = lp
    }

    fun setBrightnessF(activity: Activity, brightness: Float) {
        val lp = activity.window.attributes
        lp.screenBrightness = brightness
        activity.window.attributes = lp
    }

    fun generateTime(millisecond: Long, fit: Boolean): String {
        // Fractional seconds are truncated, e.g. 3725999 ms gives 3725 s, so hours 1, minutes 2,
        // seconds 5 and "01:02:05". 65000 ms with fit false gives "01:05". fit forces the hour
        // field even when hours is zero.
        val totalSeconds = (millisecond / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (fit || hours > 0) {
            String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }


    fun setIntDataIntoSP(
        context: Context,
        spName: String?,
        keyStr: String?,
        valueStr: Int
    ) {
        val sp: SharedPreferences = context.getSharedPreferences(
            spName,
            Context.MODE_PRIVATE
        )
        // apply() updates memory at once and writes to disk asynchronously, so no success result
        // is reported.
        sp.edit()
            .putInt(keyStr, valueStr)
            .apply()
    }

    @JvmOverloads
    fun getIntValueFromSP(
        context: Context,
        spName: String?,
        keyStr: String?,
        defaultValue: Int = 0
    ): Int {
        val sp: SharedPreferences = context.getSharedPreferences(
            spName,
            Context.MODE_PRIVATE
        )
        return sp.getInt(keyStr, defaultValue)
    }
}
