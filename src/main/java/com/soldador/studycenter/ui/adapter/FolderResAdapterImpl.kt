/*
 * Binds a folder row. The title joins the lecture number and name, so num 3 with name "Intro"
 * shows "第3讲 Intro". The second line shows the material count followed by "个资料".
 */
package com.soldador.studycenter.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.soldador.studycenter.R
import com.soldador.studycenter.bridge.IAdapter
import com.soldador.studycenter.data.ResMultipleEntity
import com.soldador.studycenter.ui.holder.FolderHolder

class FolderResAdapterImpl : IAdapter<ResMultipleEntity, FolderHolder> {
    override fun convertView(holder: FolderHolder, item: ResMultipleEntity, position: Int) {
        holder.tvResFolderName.text = "第${item.num}讲 ${item.name}"
        holder.tvResFolderCount.text = "${item.materialCount}个资料"
    }

    override fun onCreateViewHolder(context: Context, viewGroup: ViewGroup, viewType: Int): FolderHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.studycenter_item_folder_res, viewGroup, false)
        return FolderHolder(view)
    }

    /**
     * View type 1 marks folder rows, against 0 for file rows.
     */
    override val itemViewType: Int
        get() {
            return 1
        }

}
