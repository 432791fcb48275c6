/*
 * Holds the icon, name, size and download-status views of one file row, so a RecyclerView adapter
 * can bind each item without searching the layout again.
 */
package com.soldador.studycenter.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldador.studycenter.R
import com.soldador.studycenter.widget.download.DownloadStatusView

/**
 * All four views are looked up once, at construction. The inflated layout must contain every id,
 * or assigning the missing view to its non-null field throws. The fields are open, so subclasses
 * can override them.
 */
open class FileHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //icon
    open var ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
    //资源名称
    open var tvResName: TextView = itemView.findViewById(R.id.tv_res_name)
    //大小
    open var tvResSize: TextView = itemView.findViewById(R.id.tv_res_size)
    //下载状态动画
    open var downloadView: DownloadStatusView = itemView.findViewById(R.id.downloadView)
}
