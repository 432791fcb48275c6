package com.soldador.newgrouplive.utils

import java.io.File

/** File checks of the picture upload. */
object SDCardUtils {
    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}
