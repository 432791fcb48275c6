package com.soldador.newgrouplive.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space (px) around every item of a list, by side: the map's "left_decoration",
 * "top_decoration", "right_decoration" and "bottom_decoration" (a side not given gets none).
 */
class RecyclerViewSpacesItemDecoration(private val spaces: Map<String, Any>) : RecyclerView.ItemDecoration() {

    private fun space(key: String): Int = (spaces[key] as? Number)?.toInt() ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space("left_decoration")
        outRect.top = space("top_decoration")
        outRect.right = space("right_decoration")
        outRect.bottom = space("bottom_decoration")
    }
}
