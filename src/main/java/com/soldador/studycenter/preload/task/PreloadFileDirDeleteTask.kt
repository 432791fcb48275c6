/*
 * Deletes everything inside the preload root directory on a background thread and reports success
 * or failure to the listener on the main thread; onDestroy cancels the task and drops the
 * listener.
 */
package com.soldador.studycenter.preload.task

import android.os.AsyncTask
import com.blankj.utilcode.util.FileUtils
import com.soldador.studycenter.preload.helper.PreloadCacheHelper
import com.solvadex.routers.download.GamePreloadService

class PreloadFileDirDeleteTask(var callback: GamePreloadService.FileDeleteListener?) :
    AsyncTask<String, Void, Boolean>() {
    private var deleteStatus: Boolean = false
    private var failedMsg: String? = null
    override fun doInBackground(vararg params: String?): Boolean {
        // A thrown error becomes false, and its message is kept for onFailed. A plain false from
        // deleteAllInDir leaves failedMsg null, so onFailed receives "".
        deleteStatus = try {
            FileUtils.deleteAllInDir(PreloadCacheHelper.PRELOAD_ROOT_PATH)
        } catch (e: Throwable) {
            failedMsg = e.message
            false
        }
        return deleteStatus
    }

    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
        if (result) {
            if (callback != null) {
                callback?.onSuccess()
            }
        } else {
            if (callback != null) {
                callback?.onFailed(failedMsg ?: "")
            }
        }
    }

    fun onDestroy() {
        try {
            // Cancels with interruption. Clearing callback afterwards means a late result reaches
            // no listener, and any exception here is ignored.
            if (!isCancelled) {
                cancel(true)
            }
            if (callback != null) {
                callback = null
            }
        } catch (e: Exception) {
        }
    }
}
