/*
 * Helper functions for an app update flow: reading this app's version name and label, comparing
 * dotted version strings, starting the system installer for a downloaded APK, and checking
 * connectivity. All are stateless companion members that take a Context or strings. installApk is
 * the only one that reports failures outward, through VersionLog and ReportLog.
 */
package com.soldador.version.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.init.ReportTool
import java.io.File

class VersionUtils {
    companion object {
        private const val TAG = "VersionUtils"
        /**
         * Falls back to "1.0.0" when the package lookup throws, so version comparisons still get a
         * parseable string.
         */
        fun getVersionName(context: Context): String {
            return try {
                val packageInfo: PackageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName
            } catch (e: Exception) {
                e.printStackTrace()
                "1.0.0"
            }
        }

        /**
         * 逐段比较版本号，本地版本较低时返回 true
         */
        fun compareVersion1(localVersion: String, netVersion: String): Boolean {
            val localV: List<String> = localVersion.split(".")
            val netV: List<String> = netVersion.split(".")
            val size: Int = Integer.max(localV.size, netV.size)

            // fold is inline, so the return inside the lambda leaves compareVersion1 on the step
            // after a segment differs. Missing segments count as 0: "1.2" vs "1.10" gives -1 at
            // index 1 and returns true, while "1.0" vs "1" returns false. A non-numeric or empty
            // segment makes toInt throw.
            return (0 until size).fold(0) { acc, index ->
                if (acc != 0) {
                    return acc < 0
                }

                val localPart: Int = localV.getOrNull(index)?.toInt() ?: 0
                val netPart: Int = netV.getOrNull(index)?.toInt() ?: 0
                if (localPart != netPart) {
                    if (localPart < netPart) -1 else 1
                } else {
                    acc
                }
            } < 0
        }

        fun compareVersion(version1: String, version2: String): Boolean {
            val versionArr1: Array<String> = version1.split("\\.".toRegex()).toTypedArray()
            val versionArr2: Array<String> = version2.split("\\.".toRegex()).toTypedArray()
            var index = 0
            // 获取最小长度值
            val minLen = Math.min(versionArr1.size, versionArr2.size)
            var difference = 0
            // 循环判断每位的大小
            while (index < minLen && difference == 0) {
                // Empty segments, as in "1..2", count as 0 here, whereas compareVersion1 would
                // throw on them.
                val a = if ("" == versionArr1[index]) 0 else versionArr1[index].toInt()
                val b = if ("" == versionArr2[index]) 0 else versionArr2[index].toInt()
                difference = a.compareTo(b) // 比较
                index++
            }
            if (difference != 0) {
                return difference < 0
            }
            // 各位相同时比较位数
            if (versionArr1.size > versionArr2.size) { // 第一个版本号位数多时不视为较低
                // Reached only when difference is 0, so this returns false: "1.2.0" is not lower
                // than "1.2".
                return difference < 0
            }

            // When the common segments are equal, fewer segments count as lower, so "1.2" vs
            // "1.2.0" returns true here, although compareVersion1 returns false for the same pair.
            return versionArr1.size < versionArr2.size
        }

        /**
         * 从包名获取应用名
         */
        fun getAppName(context: Context): String {
            var name = ""
            try {
                name = context.packageManager
                    .getApplicationLabel(context.applicationInfo).toString()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Empty string when the label lookup throws.
            return name
        }

        /**
         * 安装指定文件中的apk
         *
         * @param file 要安装的 APK
         */
        fun installApk(context: Context, file: File) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val uriPath: Uri
                // From N on, a content URI from FileProvider is needed, and the read grant lets
                // the installer open it; the authority packageName + ".fileProvider" must match a
                // provider declared for the app, or getUriForFile throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // NEW_TASK allows starting the activity from a non-Activity context.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
                    uriPath = FileProvider.getUriForFile(context,
                        context.packageName + ".fileProvider",
                        file)
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    uriPath = Uri.fromFile(file)
                }
                intent.setDataAndType(uriPath, "application/vnd.android.package-archive")
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                val msg = "安装apk失败,文件路径:${file.absolutePath}"
                VersionLog.e(msg)
                ReportLog.method(TAG,
                    "onDownloadComplete",
                    msg,
                    *ReportTool.status(
                        0,
                        "AXX-BX020015",
                        "安装apk失败"))
            }
        }

        /**
         * 判断是否有网络连接
         */
        fun checkNet(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null active network counts as no connection.
            return networkInfo?.isAvailable ?: false
        }
    }
}
