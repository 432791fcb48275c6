/*
 * Holds the icon, name and item-count views of one folder row, found once per RecyclerView holder.
 */
package com.soldador.studycenter.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldador.studycenter.R

/**
 * The layout must contain all three ids, or construction throws when a null view reaches a
 * non-null field.
 */
open class FolderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //文件夹的图标
    val ivFolderIcon: ImageView = itemView.findViewById(R.id.iv_folder_icon)

    //文件夹的名称
    var tvResFolderName: TextView = itemView.findViewById(R.id.tv_res_folder_name)

    //文件夹中资源数量
    val tvResFolderCount: TextView = itemView.findViewById(R.id.tv_folder_res_count)
}
