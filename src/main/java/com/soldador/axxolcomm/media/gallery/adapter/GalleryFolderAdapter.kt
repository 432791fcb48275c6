/*
 * Binds each image folder to a list row with its thumbnail, name and image count, and shows a
 * check mark only on the row whose position equals checkedPos.
 */
package com.soldador.axxolcomm.media.gallery.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.axxolcomm.R
import com.soldador.axxolcomm.media.gallery.model.entity.ImageFolder

class GalleryFolderAdapter(layoutResId: Int, data: List<ImageFolder>?
) : BaseQuickAdapter<ImageFolder, BaseViewHolder>(layoutResId, data) {

    /**
     * Layout position of the selected folder; the check mark moves only after the caller changes
     * this and the rows are bound again.
     */
    var checkedPos: Int = 0

    override fun convert(helper: BaseViewHolder, item: ImageFolder) {
        val pos = helper.layoutPosition
        if (mContext != null && "" != item.firstImagePath) {
            val imageView: ImageView = helper.getView(R.id.iv_item_gallery_folderThumb)
            Glide.with(mContext).load(item.firstImagePath).into(imageView)
        }
        // Negative counts are shown as (0).
        val count = if (item.count < 0) 0 else item.count
        helper.setText(R.id.tv_item_gallery_folderName, item.folderName ?: "")
            .setText(R.id.tv_item_gallery_folderCount, "($count)")
            .setVisible(R.id.iv_item_gallery_folderCheck, pos == checkedPos)
    }

}
