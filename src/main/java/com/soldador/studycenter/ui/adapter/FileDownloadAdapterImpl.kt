/*
 * Binds one downloadable file row. Per item id, it reuses or creates a ResDownListenerProcess kept
 * in the shared ResRecordDao.resTaskdMap, then attaches that process as the row's click listener.
 * It also gives the process callbacks that refresh the list index and update the progress bar. The
 * download status string picks the row's view state, and the file type picks its icon.
 * onCompanionListener is passed in when the row binds, so it must be set before binding;
 * onrefreshListener is read only when a callback fires.
 */
package com.soldador.studycenter.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.soldador.studycenter.R
import com.soldador.studycenter.bridge.IAdapter
import com.soldador.studycenter.component.process.OnRefreshIndexAdapter
import com.soldador.studycenter.component.process.ResDownListenerProcess
import com.soldador.studycenter.data.ResMultipleEntity
import com.soldador.studycenter.data.ResRecordDao
import com.soldador.studycenter.ui.holder.FileHolder
import com.soldador.studycenter.widget.download.OnCompanionListener

class FileDownloadAdapterImpl : IAdapter<ResMultipleEntity, FileHolder> {
    var onrefreshListener: OnRefreshIndexAdapter? = null
    private var onCompanionListener: OnCompanionListener? = null

    override fun convertView(holder: FileHolder, item: ResMultipleEntity, position: Int) {
        val postCard = item.postCard
        // Processes are cached by item id, so a rebound row gets back the same process and
        // whatever task it is running.
        var listenerProcess: ResDownListenerProcess? =
            ResRecordDao.resTaskdMap.get(item.id)
        if (listenerProcess == null) {
            listenerProcess = ResDownListenerProcess(item, position)
            // A new process is cached only while the download is not "over"; a finished item gets
            // a fresh, uncached process on every bind.
            if (postCard.downloadStatus != "over") {
                ResRecordDao.resTaskdMap.put(item.id, listenerProcess)
            }
        } else {
            // For a cached process, any status other than "none" takes the card from newTask when
            // one exists.
            if (postCard.downloadStatus != "none") {
                val newTask = listenerProcess.newTask
                if (newTask == null) {
                    item.postCard = postCard
                } else {
                    item.postCard = newTask.postCard()
                }
                // This check uses the card read at the top of the method, not one just taken from
                // newTask; a finished entry is removed from the shared map.
                if (postCard.downloadStatus == "over") {
                    ResRecordDao.resTaskdMap.remove(item.id)
                }
            }
        }
        holder.downloadView.setOnStatusClickListener(listenerProcess)
        // The callback is replaced on every bind, so it always reports to the holder and item of
        // the latest binding.
        listenerProcess.setOnRefreshIndexAdapter(object : OnRefreshIndexAdapter {
            override fun refreshAdapterIndex(position: Int) {
                if (null != onrefreshListener) {
                    onrefreshListener!!.refreshAdapterIndex(position)
                }
            }

            // The card is read when the callback fires. For example, progress 512 of total 2048
            // gives 512*100/2048 = 25. A zero total is skipped, which avoids a division by zero.
            override fun refreshProgress(index: Int) {
                val progressCard = item.postCard
                if (progressCard.total != 0L) {
                    holder.downloadView.loadingView.progressBar.progress =
                        (progressCard.progress * 100 / progressCard.total).toInt()
                }
            }
        })

        listenerProcess.setInterceptDownloadListener(onCompanionListener)
        // Types 1–4 map to the png, mp3, mp4 and pdf icons; any other value falls back to the pdf
        // icon.
        val resIcon = when (item.fileType) {
            1 -> R.mipmap.icon_png
            2 -> R.mipmap.icon_mp3
            3 -> R.mipmap.icon_mp4
            4 -> R.mipmap.icon_pdf
            else -> R.mipmap.icon_pdf
        }

        val downloadStatus = postCard.downloadStatus
        if (downloadStatus != null) {
            // "none" and "error" share state 0, and "pause" and "autoPause" share state 5. A null
            // or unlisted status leaves the view unchanged, which in a recycled row is the
            // previous item's state.
            when (downloadStatus) {
                "over" -> holder.downloadView.changeView(2)
                "download" -> holder.downloadView.changeView(3)
                "none" -> holder.downloadView.changeView(0)
                "error" -> holder.downloadView.changeView(0)
                "wait" -> holder.downloadView.changeView(4)
                "pause", "autoPause" -> holder.downloadView.changeView(5)
            }
        }
        holder.ivIcon.setImageResource(resIcon)

        holder.tvResName.text = item.fileName
        // The "M" is appended to materialSize as it is, with no unit conversion.
        holder.tvResSize.text = "${item.materialSize}M"
    }

    fun setOnRefreshIndexAdapter(onrefreshListener: OnRefreshIndexAdapter) {
        this.onrefreshListener = onrefreshListener
    }

    fun setInterceptDownloadListener(onCompanionListener: OnCompanionListener) {
        this.onCompanionListener = onCompanionListener
    }

    override fun onCreateViewHolder(context: Context, viewGroup: ViewGroup, viewType: Int): FileHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.studycenter_item_file_res, viewGroup, false)
        return FileHolder(view)
    }

    /**
     * Type 0 marks file rows; FolderResAdapterImpl reports 1.
     */
    override val itemViewType: Int
        get() {
            return 0
        }

}
