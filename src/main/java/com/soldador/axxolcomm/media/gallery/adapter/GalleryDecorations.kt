package com.soldador.axxolcomm.media.gallery.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvadex.utils.TypeValue

/** The 1dp line above each folder row (and below the last). */
class GalleryFolderDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val line = TypeValue.dp2px(1f)
        val pos = parent.getChildAdapterPosition(view)
        outRect.set(0, line, 0, if (pos == state.itemCount - 1) line else 0)
    }
}

/** Even gaps between the cells of a grid of spanCount columns (none at the outer edges). */
class GalleryItemDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos < 0) return
        val column = pos % spanCount
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        outRect.top = if (pos >= spanCount) spacing else 0
    }
}
