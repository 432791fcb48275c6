/*
 * Works out a readable size for a given path, or for the preload root when no argument is passed,
 * on a background thread and delivers it to the listener. Empty results and "-1" are reported as
 * "0.0M". Failures are posted to the main looper through handler, which onDestroy clears along
 * with the callback. Before onSuccess is called, the preload cache helper's clearAllSpCache runs.
 */
package com.soldador.studycenter.preload.task

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.studycenter.preload.helper.PreloadCacheHelper
import java.io.File

class PreloadFileSizeTask(var callback: LoadFileSizeListener?) :
    AsyncTask<String, Void, String>() {
    private val handler = Handler(Looper.getMainLooper())

    override fun doInBackground(vararg params: String?): String {
        var fileSize = ""
        try {
            if (params.isNotEmpty()) {
                // A null first argument is passed on as an empty path.
                fileSize = getSize(params[0] ?: "")
            } else {
                fileSize = getSize(PreloadCacheHelper.PRELOAD_ROOT_PATH)
            }
        } catch (e: Exception) {
            // Even after this failure is posted, fileSize stays empty and becomes "0.0M", so
            // onSuccess is called as well.
            handler.post {
                if (callback != null) {
                    callback?.onFailed(e.message ?: "")
                }
                NGLog.e("获取互动题编辑器文件大小失败 ${e.message}")
            }
        }
        // getSize returns "" for a missing path, a zero length or a non-regular file, so all of
        // these end up as FILE_SIZE_EMPTY.
        if (TextUtils.isEmpty(fileSize)) {
            fileSize = FILE_SIZE_EMPTY
        }
        if ("-1" == fileSize) {
            fileSize = FILE_SIZE_EMPTY
        }
        return fileSize;
    }

    override fun onPostExecute(result: String) {
        NGLog.i("获取互动题编辑器文件大小成功 FileSize = $result");
        // This runs on each completion that is not cancelled, including ones that first posted
        // onFailed.
        PreloadCacheHelper.clearAllSpCache()
        if (callback != null) {
            callback?.onSuccess(result)
        }
    }

    override fun onCancelled() {
        NGLog.i("获取互动题编辑器文件任务已取消");
    }

    fun onDestroy() {
        try {
            if (!isCancelled) {
                cancel(true)
            }
            if (callback != null) {
                callback = null
            }
            // Drops any onFailed runnable still waiting, so nothing reaches a listener after
            // destroy.
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }
    }

    interface LoadFileSizeListener {
        fun onSuccess(size: String)
        fun onFailed(failed: String)
    }

    companion object {
        /**
         * Reported whenever the computed size is empty or "-1".
         */
        const val FILE_SIZE_EMPTY = "0.0M"
        fun getSize(filePath: String): String {
            return getSize(FileUtils.getFileByPath(filePath))
        }

        private fun getSize(file: File?): String {
            var size: String = ""
            if (file == null) return size
            size = if (file.isDirectory) {
                getDirSize(file)
            } else {
                getFileSize(file)
            }
            return size
        }

        private fun getDirSize(dir: File): String {
            var fileSize: String = ""
            val len: Long = getDirLength(dir)
            // An empty or unreadable directory sums to 0 and yields "". Other lengths are
            // formatted with one decimal place in a fitting unit.
            if (len == -1L || len == 0L) return fileSize
            fileSize = ConvertUtils.byte2FitMemorySize(len, 1)
            return fileSize
        }

        private fun getFileSize(file: File): String {
            var fileSize: String = ""
            val len: Long = getFileLength(file)
            if (len == -1L || len == 0L) return fileSize
            fileSize = ConvertUtils.byte2FitMemorySize(len, 1)
            return fileSize
        }

        private fun getFileLength(file: File): Long {
            // A path that is not a regular file returns -1, which getFileSize treats the same as
            // zero.
            if (!FileUtils.isFile(file)) return -1
            return file.length()
        }

        private fun getDirLength(dir: File): Long {
            // Sums file lengths at every depth by recursion. A null listFiles result counts as
            // zero bytes.
            if (!FileUtils.isDir(dir)) return 0
            val listFiles = dir.listFiles()
            var size = 0L

            if (listFiles != null && listFiles.isNotEmpty()) {
                for (file in listFiles) {
                    size += if (file.isDirectory) {
                        getDirLength(file)
                    } else {
                        file.length()
                    }
                }
            }
            return size
        }
    }
}
