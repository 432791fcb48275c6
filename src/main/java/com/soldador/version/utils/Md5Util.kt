/*
 * Computes hex digests. getMd5FromFile memory-maps a whole file read-only, feeds it to an MD5
 * digest and writes each byte as two lowercase hex digits. bytesToHexString does the same hex
 * rendering for any byte array.
 */
package com.soldador.version.utils

import android.util.Log
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.init.ReportTool
import com.renvitix.axxkibana.log.LogUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.MessageDigest

class Md5Util {
    companion object {
        private const val TAG = "Md5Util"

        /**
         * Returns "" for a null file, the 32-character hex string on success, and null when
         * opening, mapping or hashing throws. A failure is logged with the file path and reported
         * through ReportLog before the stream is closed.
         */
        fun getMd5FromFile(file: File?): String? {
            if (file == null) {
                return ""
            }
            var fileInputStream: FileInputStream? = null
            var result: String?=null
            try {
                fileInputStream = FileInputStream(file)
                val channel: FileChannel = fileInputStream.channel
                val byteBuffer: MappedByteBuffer = channel.map(
                    FileChannel.MapMode.READ_ONLY,
                    0, file.length()
                )
                val md5: MessageDigest = MessageDigest.getInstance("MD5")
                md5.update(byteBuffer)
                val bytes: ByteArray = md5.digest()
                // %02x prints a Byte as unsigned, so -1 becomes "ff" and 10 becomes "0a".
                result = bytes.joinToString(separator = "") {
                    String.format("%02x", it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val errorMsg = Log.getStackTraceString(e)
                val msg = "\n文件路径:${file.absolutePath}"
                VersionLog.e(msg)
                ReportLog.method(TAG, "getMd5FromFile", msg, *ReportTool.status(0, "AXX-BX020009", "计算MD5出现异常"))
            } finally {
                try {
                    fileInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            LogUtil.e("UpdateUtil2.0 ----MD5--${result}")
            return result
        }

        /**
         * Null input yields an empty string, but an empty array yields null.
         */
        fun bytesToHexString(src: ByteArray?): String? {
            val stringBuilder = StringBuilder("")
            if (src != null && src.isEmpty()) {
                return null
            }
            if (src != null) {
                for (i in src.indices) {
                    // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes 255 and prints
                    // "ff". A single digit such as 5 gets a leading zero and reads "05".
                    val v = src[i].toInt() and 0xFF
                    val hv = Integer.toHexString(v)
                    if (hv.length == 1) {
                        stringBuilder.append(0)
                    }
                    stringBuilder.append(hv)
                }
            }
            return stringBuilder.toString()
        }
    }
}
