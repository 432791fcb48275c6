package com.soldador.studycenter.preload.helper

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import java.io.File

/** Where pre-downloaded interaction (game/editor) packages are kept, and the records kept of them. */
object PreloadCacheHelper {
    private const val SP_NAME = "preload_cache"

    /** The folder the preload packages are kept in (under the app's files dir). */
    val PRELOAD_ROOT_PATH: String
        get() = File(Utils.getApp().filesDir, "preload").absolutePath

    /** Forgets what was recorded about the preloaded packages. */
    fun clearAllSpCache() {
        SPUtils.getInstance(SP_NAME).clear()
    }
}
