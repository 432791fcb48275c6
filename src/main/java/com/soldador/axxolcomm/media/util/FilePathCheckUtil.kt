package com.soldador.axxolcomm.media.util

import java.io.File

/** Whether a picture path names an existing file. */
object FilePathCheckUtil {
    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile
}
