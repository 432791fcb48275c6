/*
 * Binds one resource row to the shared download service. Click handlers on the row's status views
 * pause, resume, open or request a download, and download() enqueues a task reporting to
 * resDownListenerProcess. State changes redraw the row at position, progress ticks redraw only
 * progress, and a response stores the PostCard in ResRecordDao and drops the item from
 * resTaskdMap. Events arriving before the listeners are set are ignored.
 */
package com.soldador.studycenter.component.process

import android.view.View
import com.soldador.download.ITask
import com.soldador.download.PostCard
import com.soldador.studycenter.component.service.DownloadServiceInstance
import com.soldador.studycenter.data.ResMultipleEntity
import com.soldador.studycenter.data.ResRecordDao
import com.soldador.studycenter.utils.MultiFilePreviewUtils
import com.soldador.studycenter.widget.download.OnCompanionListener
import com.soldador.studycenter.widget.download.OnDownloadStatusListener

class ResDownListenerProcess(var itemData: ResMultipleEntity, var position: Int) :
    OnDownloadStatusListener {
    private var onCompanionListener: OnCompanionListener? = null
    private var onRefreshIndexAdapter: OnRefreshIndexAdapter? = null
    /**
     * Clicking a paused item resumes it through the dispatcher, keyed by the item's shortUrl, and
     * loadingClick below pauses it the same way.
     */
    override fun pauseClick(view: View) {
        DownloadServiceInstance.resDownloadService.dispatcher().onResume(itemData.shortUrl)
    }
    var newTask:ITask?=null
    fun download(){
        newTask = DownloadServiceInstance.resDownloadService.newTask(itemData.postCard)
        newTask?.enqueue(resDownListenerProcess)
    }
    override fun waitClick(view: View) {
    }

    override fun loadingClick(view: View) {
        DownloadServiceInstance.resDownloadService.dispatcher().onPause(itemData.shortUrl)
    }

    override fun openClick(view: View) {
        val postCard = itemData.postCard
        // The file opened is rootPath joined to fileName, and any fileType outside 1 to 4 opens
        // nothing.
        val path = postCard.rootPath + "/" + postCard.fileName
        // 1: image, 2 and 3: audio/video, 4: pdf
        when (itemData.fileType) {
            1 -> MultiFilePreviewUtils.previewImage(path)
            2, 3 -> MultiFilePreviewUtils.previewMedia(path)
            4 -> MultiFilePreviewUtils.previewPdf(path)
        }
    }

    override fun downloadClick(view: View) {
        // Downloading is handed to the companion listener rather than started here, and nothing
        // happens if none is set.
        onCompanionListener?.downloadConfig(itemData)
    }


    val resDownListenerProcess: ResDownloadCallBack =
        object : ResDownloadCallBack() {
            override fun downloadChange(postCard: PostCard) {
                onRefreshIndexAdapter?.refreshAdapterIndex(this@ResDownListenerProcess.position)
            }

            override fun onProcess(postCard: PostCard) {
                super.onProcess(postCard)
                onRefreshIndexAdapter?.refreshProgress(this@ResDownListenerProcess.position)
            }

            override fun onResponse(postCard: PostCard, code: Int) {
                // Calling super triggers downloadChange, so the row is redrawn before the record
                // is stored.
                super.onResponse(postCard, code)
                ResRecordDao.putPostCard(this@ResDownListenerProcess.itemData.id.toString(), postCard)
                ResRecordDao.resTaskdMap.remove(this@ResDownListenerProcess.itemData.id)
            }
        }

    fun setOnRefreshIndexAdapter(onRefreshIndexAdapter: OnRefreshIndexAdapter) {
        this.onRefreshIndexAdapter = onRefreshIndexAdapter
    }

    fun setInterceptDownloadListener(onCompanionListener: OnCompanionListener?) {
        this.onCompanionListener = onCompanionListener
    }

}
