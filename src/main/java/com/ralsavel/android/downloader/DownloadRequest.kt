/*
 * Downloads a URL on a new background thread with one shared OkHttp client and streams the body
 * into a file under files/download. startDownload posts onDownloadStart, then runs download off
 * the main thread and posts either the finished file's Uri or the exception. Progress percents are
 * posted from the copy loop whenever they change. The listener list is unsynchronized and is read
 * only inside runnables posted to the main handler.
 */
package com.ralsavel.android.downloader

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * 下载一个文件到应用的 files/download 目录(文件名取自 url 的最后一段),进度与结果回调到主线程。
 */
class DownloadRequest(context: Context, private val url: String) {

    private val appContext = context.applicationContext
    private val listeners = ArrayList<DownloadListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var notificationVisibility = 0

    /** 通知栏可见性(无通知栏时只记录) */
    fun setNotificationVisibility(visibility: Int): DownloadRequest {
        notificationVisibility = visibility
        return this
    }

    fun registerListener(listener: DownloadListener): DownloadRequest {
        listeners.add(listener)
        return this
    }

    fun startDownload() {
        // This is posted before the worker thread exists, so on the main queue it comes before any
        // progress or result post from that thread.
        mainHandler.post { listeners.forEach { it.onDownloadStart() } }
        Thread({
            try {
                val file = download()
                mainHandler.post { listeners.forEach { it.onDownloadComplete(Uri.fromFile(file)) } }
            } catch (e: Exception) {
                mainHandler.post { listeners.forEach { it.onDownloadFailed(e) } }
            }
        }, "DownloadRequest").start()
    }

    private fun download(): File {
        val dir = File(appContext.filesDir, "download")
        if (!dir.exists() && !dir.mkdirs()) throw IOException("无法创建下载目录:$dir")
        // A path ending in "/files/app.apk" gives "app.apk"; a URL with no usable last segment
        // falls back to "download.apk". An existing file of that name is overwritten.
        val name = Uri.parse(url).lastPathSegment?.takeIf { it.isNotBlank() } ?: "download.apk"
        val file = File(dir, name)
        // execute blocks until the headers arrive, which is why download runs only on the thread
        // started in startDownload.
        val response = client.newCall(Request.Builder().url(url).get().build()).execute()
        response.use {
            if (!it.isSuccessful) throw IOException("下载失败,错误码(${it.code})")
            val body = it.body ?: throw IOException("下载内容为空")
            // contentLength is -1 when the server sends no length; then the check below skips
            // every progress post.
            val total = body.contentLength()
            var done = 0L
            var lastPercent = -1
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val len = input.read(buffer)
                        if (len < 0) break
                        output.write(buffer, 0, len)
                        done += len
                        if (total > 0) {
                            // The multiply happens in Long before the divide: with total
                            // 1,000,000, done 8,192 gives 0 and done 10,000 gives 1.
                            val percent = (done * 100 / total).toInt()
                            // Posting only on a change gives about one post per percent instead of
                            // one per 8 KiB read.
                            if (percent != lastPercent) {
                                lastPercent = percent
                                mainHandler.post { listeners.forEach { l -> l.onProgressUpdate(percent) } }
                            }
                        }
                    }
                }
            }
        }
        return file
    }

    companion object {
        /**
         * One client is shared by every DownloadRequest in the process, so they share its
         * connection pool.
         */
        private val client = OkHttpClient()
    }
}
