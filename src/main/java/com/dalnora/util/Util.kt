/*
 * Gathers device-information helpers: screen width and height from the window manager's default
 * display, the device language from the resource configuration, a network-status label, and a
 * debug logger. Network status is built in two steps. getDeviceNetWorkStatus turns the active
 * connection into one of the NET codes, asking getNetWorkClass for a mobile subtype. It then maps
 * that code to a label string. Logging through d depends on the debug flag held in GSConstants.p.
 */
package com.dalnora.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.dalnora.builder.GSConstants

object Util {
    /**
     * Tag for every line written by d.
     */
    private const val TAG = "callback"

    /*** 获取屏幕宽度 */
    fun getScreenWidth(context: Context?): Int? {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val outPoint = Point()
        // getSize fills outPoint with the display size in pixels, so x is the width.
        display.getSize(outPoint)
        return outPoint.x
    }

    /*** 获取屏幕高度 */
    fun getScreenHeight(context: Context?): Int? {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val outPoint = Point()
        display.getSize(outPoint)
        // y is the height from the same display size.
        return outPoint.y
    }

    /*** 获取设备语言 */
    fun getDeviceLanguage(context: Context?): String? {
        // Yields null if the context, resources, configuration or locale is null.
        return context?.resources?.configuration?.locale?.language
    }


    /**
     * Integer codes that getNetWorkClass returns and getDeviceNetWorkStatus turns into labels.
     * They are vars, so both when blocks match against their current values, and the first equal
     * branch wins.
     */
    object NET {
        var NETWORK_CLASS_UNKNOWN = 0
        var NETWORK_WIFI = 1
        var NETWORK_CLASS_2_G = 2
        var NETWORK_CLASS_3_G = 3
        var NETWORK_CLASS_4_G = 4
        var NETWORK_CLASS_5_G = 5
    }

    /**
     * desc：获取当前网络连接状态
     * 不为空并且使用可用的网络类型
     */
    fun getDeviceNetWorkStatus(context: Context?): String {
        // Stays UNKNOWN when there is no active network or it is not connected, which gives
        // "Unknown network".
        var typeResult = NET.NETWORK_CLASS_UNKNOWN
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            typeResult = when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> {
                    NET.NETWORK_WIFI;
                }
                ConnectivityManager.TYPE_MOBILE -> {
                    // Mobile data is refined to 2G to 5G here, or stays unknown if the phone-state
                    // permission is missing.
                    getNetWorkClass(context);
                }
                else -> {
                    NET.NETWORK_CLASS_UNKNOWN;
                }
            }
        }

        // Maps the code to a label, for example LTE gives 4, which gives "4G". The empty string is
        // returned only for a code that equals no NET value.
        return when (typeResult) {
            NET.NETWORK_CLASS_UNKNOWN -> {
                "Unknown network"
            }
            NET.NETWORK_WIFI -> {
                "wifi"
            }
            NET.NETWORK_CLASS_2_G -> {
                "2G"
            }
            NET.NETWORK_CLASS_3_G -> {
                "3G"
            }
            NET.NETWORK_CLASS_4_G -> {
                "4G"
            }
            NET.NETWORK_CLASS_5_G -> {
                "5G"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * desc：获取当前移动网络下子类型
     */
    private fun getNetWorkClass(context: Context?): Int {
        try {
            val mTelephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Without READ_PHONE_STATE the type is never read, and the method ends at the final
            // return with UNKNOWN.
            val permissionRes = ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_PHONE_STATE)
            if (permissionRes == PackageManager.PERMISSION_GRANTED) {
                // dataNetworkType is used from API 24 (N) on, and older releases use networkType.
                val networkType: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mTelephonyManager.dataNetworkType
                } else {
                    mTelephonyManager.networkType
                }
                when (networkType) {

                    // These older radio types are all counted as 2G.
                    TelephonyManager.NETWORK_TYPE_IDEN,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_1xRTT
                    -> {
                        return NET.NETWORK_CLASS_2_G
                    }

                    // The UMTS, HSPA and EVDO families and EHRPD are all counted as 3G.
                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_HSPAP,
                    TelephonyManager.NETWORK_TYPE_EHRPD
                    -> {
                        return NET.NETWORK_CLASS_3_G
                    }

                    TelephonyManager.NETWORK_TYPE_LTE -> {
                        return NET.NETWORK_CLASS_4_G
                    }

                    TelephonyManager.NETWORK_TYPE_NR -> {
                        return NET.NETWORK_CLASS_5_G
                    }

                    else -> {
                        // Any type not listed above, including an unknown type, gives UNKNOWN.
                        return NET.NETWORK_CLASS_UNKNOWN
                    }
                }

            }
        } catch (ex: Exception) {
            // An exception while reading the type is printed, and control falls through to return
            // UNKNOWN.
            ex.printStackTrace()
        }

        return NET.NETWORK_CLASS_UNKNOWN
    }

    /**desc：输出调试日志*/
     fun d(msg: String){
         // Logs only when GSConstants.p is set and its debug flag is true. A null p turns logging
         // off.
         if (GSConstants.p?.debug == true) {
             Log.d(TAG, "LogUtil msg:$msg")
         }
    }
}
