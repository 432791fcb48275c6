/*
 * Downloads a file from a URL in the background and saves it in the app's external Downloads
 * folder, reporting progress, success or failure through ShareDownloadCallBack. downloadSharePic
 * builds a new OkHttpClient for each call and enqueues the request. If the HTTP status is
 * successful, the body is streamed to getDownloadDir(context) plus fileName. Progress and failures
 * are delivered on OkHttp's worker thread, and success is posted to the UI thread through
 * ViewUtil.runOnUiThread.
 */
package com.soldador.studycenter.utils

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.FileIOUtils
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.utils.ViewUtil
import com.brararel.base.STBaseApplication

import java.io.File
import java.io.IOException
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object ShareDownloadUtil {

    /**
     * Environment.getExternalStorageDirectory().absolutePath/Download/
     */
    @Deprecated(message = "不推荐", replaceWith = ReplaceWith("getDownloadDir(context: Context)"))
    fun getDownloadDir(): String {
        // The path is the shared external storage root plus the Downloads folder. It ends with a
        // separator, so a file name can be appended directly.
        return Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator
    }

    /**
     * context.getExternalFilesDir(Download)/
     */
    fun getDownloadDir(context: Context): String {
        // The non-null assertion throws a NullPointerException when getExternalFilesDir returns
        // null, for example when external storage is not available. The trailing separator lets
        // downloadSharePic append fileName directly.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + File.separator
    }

    /**
     * 处理https证书
     */
    private fun createSSLSocketFactory(): SSLSocketFactory? {
        var ssfFactory: SSLSocketFactory? = null
        try {
            val sc = SSLContext.getInstance("TLS")
            sc.init(null, null, SecureRandom())
            ssfFactory = sc.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ssfFactory
    }

    @JvmStatic
    fun downloadSharePic(url: String, fileName: String, callBack: ShareDownloadCallBack?) {
        val builder = OkHttpClient.Builder()

        val request = Request.Builder()
                .url(url)
                .build()
        val okHttpClient = builder.build()
        val call = okHttpClient.newCall(request)
        // enqueue returns at once, so downloadSharePic returns before any callback fires. Both
        // overrides run on an OkHttp worker thread.
        call.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status closes the response and reports a failure carrying the status
                // code; a 404, for example, produces "HTTP 404".
                if (!response.isSuccessful) {
                    response.close()
                    callBack?.onDownloadFailed(IOException("HTTP " + response.code))
                    return
                }
                val `is` = response.body?.byteStream()
                val filePath = getDownloadDir(STBaseApplication.getApplication()) + fileName
                val writeResult =
                    FileIOUtils.writeFileFromIS(filePath, `is`) { processed ->
                        LogUtil.i("下载进度：" + processed)
                        // This runs on the worker thread for each progress step reported by
                        // FileIOUtils, so a receiver that updates views must switch threads
                        // itself.
                        callBack?.onDownloadProgress(processed)
                    }
                if (writeResult) {
                    // Only the success callback moves to the UI thread; the write-failure report
                    // below stays on the worker thread.
                    ViewUtil.runOnUiThread { callBack?.onDownloadSuccess(filePath) }
                } else {
                    callBack?.onDownloadFailed(IOException("write failed: $filePath"))
                }
            }

            // Called for failures at the connection level, such as no network, a timeout or a
            // cancelled call, when no HTTP response arrives.
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.e("下载失败+ $e")
                callBack?.onDownloadFailed(e)
            }
        })
    }

    /**
     * In the code shown, onDownloadFailed always receives a non-null IOException, even though the
     * parameter type allows null.
     */
    interface ShareDownloadCallBack {
        fun onDownloadSuccess(path: String)
        fun onDownloadFailed(e: IOException?)
        fun onDownloadProgress(progress: Double)
    }
}
