/*
 * Bridges to a native binary-patch routine and finds the installed APK that serves as the patch
 * base. The native library is loaded once, when the object is first touched. patchUpdate is
 * implemented in that library and reports progress through PatchProgressListener.
 * getCurrentApkFile resolves the app's publicSourceDir and returns it as a File only after
 * checking that it is non-empty, exists and is a regular file.
 */
package com.soldador.version.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.init.ReportTool
import java.io.File

object PatchUtil {
    const val TAG = "PatchUtil"

    init {
        // Where the native library is absent (a JVM host), the class still loads for
        // getCurrentApkFile; patchUpdate then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("bspatchlib");
        } catch (e: UnsatisfiedLinkError) {
            VersionLog.e("bspatchlib不可用:${e.message}")
        }
    }


    /**
     * Takes the paths of the old APK, the output APK and the patch, and returns the native
     * routine's integer result; the listener receives progress values as ints.
     */
    external fun patchUpdate(
        oldApkFile: String?, newApkFile: String?, patchFile: String?,
        patchProgressListener: PatchProgressListener?
    ): Int

    /**
     * Each failed check logs, reports through ReportLog with its own code and returns null, so
     * callers must handle null before patching.
     */
    fun getCurrentApkFile(context: Context): File? {
        val packageManager: PackageManager = context.getPackageManager()
        val applicationInfo: ApplicationInfo =
            packageManager.getApplicationInfo(context.getPackageName(), 0)
        val publicSourceDir: String? = applicationInfo.publicSourceDir
        if (publicSourceDir.isNullOrEmpty()) {
            val errorMsg = "publicSourceDir为空:" + publicSourceDir
            VersionLog.e(errorMsg)
            ReportLog.method(TAG, "getFullResourceMd5", errorMsg, *ReportTool.status(0, "AXX-BX020006", "publicSourceDir为空"))
            return null
        }
        val file = File(publicSourceDir)
        if (!file.exists()) {
            val errorMsg = "publicSourceDir不存在,publicSourceDir:" + publicSourceDir
            VersionLog.e(errorMsg)
            ReportLog.method(TAG, "getFullResourceMd5", errorMsg, *ReportTool.status(0, "AXX-BX020007", "publicSourceDir不存在"))
            return null
        } else if (!file.isFile()) {
            val errorMsg = "publicSourceDir不是文件,publicSourceDir:" + publicSourceDir
            VersionLog.e(errorMsg)
            ReportLog.method(TAG, "getFullResourceMd5", errorMsg, *ReportTool.status(0, "AXX-BX020008", "publicSourceDir不是文件"))
            return null
        }
        return file
    }

    interface PatchProgressListener {
        fun onPatchProgress(progress: Int)
    }

}
