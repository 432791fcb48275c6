/*
 * Shows file and folder rows in one BaseMultiItemQuickAdapter. It registers a layout for each view
 * type and routes convert by the holder's view type. Unlike FileDownloadAdapterImpl, it wires no
 * download handling. It shows the size without the "M" suffix and gives folder rows only the name,
 * without the lecture number.
 */
package com.soldador.studycenter.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.studycenter.R
import com.soldador.studycenter.data.ResMultipleEntity

class StudyResDownlAdapter(data: List<ResMultipleEntity>) :
        BaseMultiItemQuickAdapter<ResMultipleEntity, BaseViewHolder>(data) {
    override fun convert(helper: BaseViewHolder, item: ResMultipleEntity) {
        // The holder's view type comes from each entity's item type; a value other than 0 or 1
        // binds nothing.
        when (helper.itemViewType) {
            0 -> {
                convertFileRes(helper, item)
            }
            1 -> {
                convertFolderRes(helper, item)
            }
        }
    }

    /**
     * Types 0 and 1 must match the values FileDownloadAdapterImpl and FolderResAdapterImpl report,
     * so that entities resolve to the same layouts.
     */
    init {
        addItemType(0, R.layout.studycenter_item_file_res)
        addItemType(1, R.layout.studycenter_item_folder_res)
    }

    private fun convertFileRes(helper: BaseViewHolder, itemData: ResMultipleEntity) {
        // Same mapping as the file adapter: unknown types fall back to the pdf icon.
        val resIcon = when (itemData.fileType) {
            1 -> R.mipmap.icon_png
            2 -> R.mipmap.icon_mp3
            3 -> R.mipmap.icon_mp4
            4 -> R.mipmap.icon_pdf
            else -> R.mipmap.icon_pdf
        }
        helper.getView<ImageView>(R.id.iv_icon).setImageResource(resIcon)
        helper.getView<TextView>(R.id.tv_res_name).text = itemData.fileName
        // The raw number is shown as-is, with no unit.
        helper.getView<TextView>(R.id.tv_res_size).text = itemData.materialSize.toString()
    }

    private fun convertFolderRes(helper: BaseViewHolder, itemData: ResMultipleEntity) {
        helper.getView<TextView>(R.id.tv_res_folder_name).text = itemData.name
        helper.getView<TextView>(R.id.tv_folder_res_count).text = "${itemData.materialCount}个资料"
    }

}
