/*
 * Resolves an app cache directory path, preferring the canonical external cache directory, else a
 * package-named folder under external storage.
 */
package com.soldador.base.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import java.io.IOException

object YunXinUtil {
    fun getAppCacheDir(context: Context): String? {
        var storagePath:String?= null
        try {
            // An IOException leaves the path null, which triggers the fallback below.
            storagePath = if (context.getExternalCacheDir() != null) context.getExternalCacheDir()
                ?.getCanonicalPath() else null
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (TextUtils.isEmpty(storagePath)) {
            storagePath = Environment.getExternalStorageDirectory().toString() + "/" + context.packageName
        }
        return storagePath
    }
}
