package com.renvitix.keys.utils

/**
 * Decryption of each key value. Nothing hidden is decoded in this build: the call fails, and the
 * loader keeps the value as it was received.
 */
object EncryptUtils {
    @JvmStatic
    fun aesDecrypt(value: String?): String {
        throw UnsupportedOperationException("key values are not decoded in this build")
    }
}
