/*
 * Adapts DownloadCallback so that pause, wait, failure, response, resume and begin all funnel into
 * one overridable downloadChange hook, while progress ticks do nothing by default.
 */
package com.soldador.studycenter.component.process

import android.widget.Toast
import com.soldador.download.DownloadCallback
import com.soldador.download.PostCard
import com.brararel.base.STBaseApplication
import java.io.IOException

open class ResDownloadCallBack : DownloadCallback {
    override fun onPause(postCard: PostCard) {
        //此处更新
        downloadChange(postCard)
    }

    override fun onWait(postCard: PostCard) {
        downloadChange(postCard)
    }

    override fun onFailure(postCard: PostCard, e: IOException?) {
        // A failure whose message is exactly "memory unenough" shows a disk-space toast. Any other
        // failure, including a null exception, shows a network-retry toast, and the row is
        // refreshed in both cases.
        if (e?.message.equals("memory unenough")) {
            Toast.makeText(STBaseApplication.getApplication(), "磁盘空间不足", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                STBaseApplication.getApplication(),
                "下载失败，请检查网络后重试",
                Toast.LENGTH_SHORT
            ).show()
        }
        downloadChange(postCard)
    }

    override fun onResponse(postCard: PostCard, code: Int) {
        downloadChange(postCard)
    }

    override fun onProcess(postCard: PostCard) {
    }

    override fun onResume(postCard: PostCard) {
        downloadChange(postCard)
    }

    override fun begin(postCard: PostCard) {
        downloadChange(postCard)
    }

    open fun downloadChange(postCard: PostCard) {

    }
}
