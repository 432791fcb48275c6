package com.soldador.newgrouplive.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter

/** The device's memory and storage figures the room logs when it starts. */
object StorageQueryUtil {
    @JvmStatic
    fun getSystemAvaialbeMemorySize(context: Context): ActivityManager.MemoryInfo? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
    }

    /** The memory (KB, total PSS) the process of the pid uses. */
    @JvmStatic
    fun sampleMemory(context: Context, pid: Int): Double {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0.0
        val info = am.getProcessMemoryInfo(intArrayOf(pid))
        return if (info.isNullOrEmpty() || info[0] == null) 0.0 else info[0].totalPss.toDouble()
    }

    @JvmStatic
    fun getCpuAbi(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: ""

    /** The size of the device's data storage, formatted (e.g. "64 GB"). */
    @JvmStatic
    fun queryWithStorageManager(context: Context): String? = try {
        val stat = StatFs(Environment.getDataDirectory().path)
        Formatter.formatFileSize(context, stat.blockCountLong * stat.blockSizeLong)
    } catch (e: Exception) {
        null
    }
}
