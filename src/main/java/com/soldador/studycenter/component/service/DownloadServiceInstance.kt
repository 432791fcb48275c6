/*
 * Holds one OkDownloadService for resource downloads, built lazily on first access and shared by
 * every caller.
 */
package com.soldador.studycenter.component.service

import com.soldador.download.OkDownloadService
import com.soldador.download.RiceFuncDispatch
import com.soldador.download.tools.AXLogUtils
import com.soldador.download.tools.FileManagerUtils
import com.brararel.base.STBaseApplication

object DownloadServiceInstance {
    val resDownloadService: OkDownloadService by lazy {
        getResService()
    }
    private fun getResService(): OkDownloadService {
        val dispatch  =RiceFuncDispatch()
        // maxRequests is set to 1. Files go under the app files directory in resdownload, and the
        // global callback only logs.
        dispatch.maxRequests = 1
        val okDownloadService = OkDownloadService.Builder()
            .setDispatcher(dispatch)
            .setDefaultRootPath(
                FileManagerUtils.getFilesDir(STBaseApplication.getApplication()) + "/resdownload"
            )
            .setDownloadCallback {
                AXLogUtils.v("predownload", "下载完成")
            }
            .setSupportFilerename(false)
            .build()
        // The dispatcher gets the service only after build, because the builder needed the
        // dispatcher first.
        dispatch.setService(okDownloadService)
        return okDownloadService;
    }

}
