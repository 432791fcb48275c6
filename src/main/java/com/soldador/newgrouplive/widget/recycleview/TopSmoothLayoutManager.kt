/*
 * Vertical LinearLayoutManager whose smooth scroll uses its own scroller with a fixed speed.
 */
package com.soldador.newgrouplive.widget.recycleview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A vertical list manager whose smooth scroll brings the item to the top of the list. */
class TopSmoothLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Aligns the target's top with the list's top rather than with the nearest edge.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START

            // Milliseconds per pixel: 100 / dpi is about 100 ms per inch, e.g. 0.25 ms per pixel
            // at 400 dpi.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 100f / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
