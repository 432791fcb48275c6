/*
 * Wraps PackageManager, Build and Settings lookups so callers get null or an empty string instead
 * of exceptions. It starts other apps with FLAG_ACTIVITY_NEW_TASK, so any Context can launch them,
 * not only an Activity. goToMarket and openApp catch ActivityNotFoundException and show a toast
 * instead.
 */
package com.soldador.base.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

/**
 * App and device facts for headers and logs, and jumps to other apps (market, WeChat, a browser).
 */
object AppUtils {

    @JvmStatic
    fun getVersionName(context: Context?): String? {
        // A null context gives null; a package lookup that throws also gives null.
        if (context == null) return null
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getDeviceOS(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getAndroidOsInfo(): String = "Android " + getDeviceOS() + " (API " + Build.VERSION.SDK_INT + ")"

    @JvmStatic
    fun getDeviceID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun hideKeyBoard(activity: Activity?) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Opens the app's page in a market app; shows nothing when there is none.
     */
    @JvmStatic
    fun goToMarket(context: Context, packageName: String) {
        try {
            // Any installed store app that handles the market scheme can open this; with none,
            // startActivity throws ActivityNotFoundException, which is caught below.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            // Needed when context is not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show(context, "未找到应用市场")
        }
    }

    /**
     * Starts the installed app, or opens downloadUrl in a browser when it is not installed.
     */
    @JvmStatic
    fun openApp(context: Context, packageName: String, downloadUrl: String) {
        val launch = context.packageManager.getLaunchIntentForPackage(packageName)
        // A null launch intent means the package is not installed or has no launcher activity, so
        // the download URL opens in a browser instead.
        val intent = launch ?: Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show(context, "无法打开")
        }
    }

    /**
     * Opens WeChat when installed, else says it is not installed.
     */
    @JvmStatic
    fun jump2WX(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
        // No launch intent for the WeChat package means it is not installed, so a toast is shown
        // and nothing is started.
        if (intent == null) {
            ToastUtil.show(context, "请先安装微信")
            return
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun appIsAvilible(context: Context, packageName: String): Boolean {
        return try {
            // Throws NameNotFoundException when the package is absent; any exception counts as not
            // installed.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }
}
