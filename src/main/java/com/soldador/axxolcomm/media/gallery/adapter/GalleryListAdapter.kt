/*
 * Binds images to square cells of a three-column grid, loading each with Glide and showing its
 * check state and selection number. chosenNum is set from outside; once it reaches
 * GalleryActivity.maxNum, unchecked cells are covered by a mask when bound.
 */
package com.soldador.axxolcomm.media.gallery.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.axxolcomm.R
import com.soldador.axxolcomm.media.gallery.GalleryActivity
import com.soldador.axxolcomm.media.gallery.model.entity.ImageEntity
import com.solvadex.utils.TypeValue

class GalleryListAdapter(layoutResId: Int, data: List<ImageEntity>?) :
        BaseQuickAdapter<ImageEntity, BaseViewHolder>(layoutResId, data) {

    private val placeholderRes = R.drawable.axxtolbase_img_gallery_placeholder

    val option = RequestOptions().placeholder(placeholderRes).error(placeholderRes).centerCrop()
    /**
     * Three equal cells share the screen width less two 10dp gaps: on a 1080px screen where 10dp
     * is 30px, each cell is (1080 - 60) / 3 = 340px.
     */
    private val itemWidth: Int = (ScreenUtils.getScreenWidth() - TypeValue.dp2px(
            10f
    ) * 2) / 3
    private val itemHeight: Int = itemWidth
    var chosenNum = 0

    override fun convert(helper: BaseViewHolder, item: ImageEntity) {
        val position = helper.layoutPosition
        val iv: ImageView = helper.getView(R.id.iv_gallery_src)
        adjustDivider(iv, position)
        Glide.with(mContext).load(item.path).apply(option).into(iv)
        helper.setVisible(R.id.view_item_gallery_mask, !item.checked && chosenNum >= GalleryActivity.maxNum)

        // Clicks on the check button go to the adapter's item-child click listener, not to the row
        // click.
        helper.addOnClickListener(R.id.btn_item_gallery_check)
        val tv: TextView = helper.getView(R.id.tv_item_gallery_check)
        val ivCheck: ImageView = helper.getView(R.id.iv_item_gallery_check)
        ivCheck.isSelected = item.checked
        // An index of 0 means unchosen and shows no number.
        tv.text = if (item.index == 0) {
            ""
        } else {
            "${item.index}"
        }
    }

    // Sizes the cell and spaces it according to its column in the three-column grid
    private fun adjustDivider(iv: ImageView, pos: Int) {
        val params: RelativeLayout.LayoutParams = iv.layoutParams as RelativeLayout.LayoutParams
        params.width = itemWidth
        params.height = itemHeight
        // The column comes from the position: with 10dp as 30px, the middle column gets a 30 / 3 +
        // 2 = 12px left margin and the right one 30 / 3 * 2 + 2 = 22px.
        when (pos % 3) {
            0 -> params.leftMargin = 0
            1 -> params.leftMargin = TypeValue.dp2px(10f) / 3 + 2
            2 -> params.leftMargin = TypeValue.dp2px(10f) / 3 * 2 + 2
        }
        iv.layoutParams = params
    }

}
