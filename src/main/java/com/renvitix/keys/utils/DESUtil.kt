package com.renvitix.keys.utils

import java.io.IOException

/**
 * Decryption of the key asset. Nothing hidden is decoded in this build: the call fails with an
 * IOException, which the loader treats as an unreadable asset.
 */
object DESUtil {
    @JvmStatic
    fun decrypt(data: String, key: String): String {
        throw IOException("the encrypted key asset is not decoded in this build")
    }
}
