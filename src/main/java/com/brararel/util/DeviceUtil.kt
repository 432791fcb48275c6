/*
 * Reports whether the device screen has a notch by picking one of four vendor-specific probes from
 * Build.MANUFACTURER. Three probes reach non-public APIs through reflection and return false when
 * the class or method is missing or the call throws. The fourth asks the PackageManager for a
 * system feature. An empty or unrecognised manufacturer yields false without running any probe.
 */
package com.brararel.util

import android.app.Activity
import android.os.Build

object DeviceUtil {
    fun hasNotchInScreen(activity: Activity): Boolean {
        val manufacturer = Build.MANUFACTURER
        var hasNotchInScreen = false
        if (!manufacturer.isNullOrEmpty()) {
            // Names are compared case-insensitively and the first matching branch wins; every
            // other manufacturer falls through to false.
            hasNotchInScreen = when {
                manufacturer.equals("HUAWEI", ignoreCase = true) -> { //华为
                    hasNotchHw(activity)
                }
                manufacturer.equals("xiaomi", ignoreCase = true) -> { //小米
                    hasNotchXiaoMi()
                }
                manufacturer.equals("oppo", ignoreCase = true) -> { //oppo
                    hasNotchOPPO(activity)
                }
                manufacturer.equals("vivo", ignoreCase = true) -> { //vivo
                    hasNotchVIVO()
                }
                else -> {
                    false
                }
            }
        }
        return hasNotchInScreen
    }

    /**
     * vivo判断是否有刘海屏
     */
    private fun hasNotchVIVO(): Boolean {
        var ret = false
        try {
            val FtFeature = Class.forName("android.util.FtFeature")
            val get = FtFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            // The method is static, so the receiver passed to invoke is ignored; the int flag is
            // passed unchanged and the boxed result is cast to Boolean.
            ret = get.invoke(FtFeature, 0x00000020) as Boolean
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * oppo判断是否有刘海屏
     */
    private fun hasNotchOPPO(activity: Activity): Boolean {
        // No reflection is used here; a device without this feature simply returns false.
        return activity.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    /**
     * 小米判断是否有刘海屏
     */
    private fun hasNotchXiaoMi(): Boolean {
        var ret = false
        try {
            val cls = Class.forName("android.os.SystemProperties")
            val get = cls.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            // The property is read with a default of 1, so a device where it is unset counts as
            // having a notch.
            val `val` = get.invoke(cls, "ro.miui.notch", 1) as Int

            if (`val` == 1) {
                ret = true
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * 华为判断是否有刘海屏（通过反射调用 HwNotchSizeUtil）
     */
    private fun hasNotchHw(activity: Activity): Boolean {
        var ret = false
        try {
            // Loads through the activity's class loader. Any failure, including a missing class,
            // is swallowed without printing, unlike the other probes.
            val cl = activity.classLoader
            val HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
            ret = get.invoke(HwNotchSizeUtil) as Boolean
        } catch (e: java.lang.Exception) {
        }
        return ret
    }
}
