/*
 * DownloadRequest posts start first, then each changed percent, then either the file's Uri or the
 * failure.
 */
package com.ralsavel.android.downloader

import android.net.Uri

/**
 * 下载过程的回调,都在主线程执行。
 */
interface DownloadListener {
    fun onDownloadStart()
    fun onProgressUpdate(percent: Int)
    fun onDownloadComplete(uri: Uri)
    fun onDownloadFailed(throwable: Throwable)
}
