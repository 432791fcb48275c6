package com.solvadex.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * ViewPager自动轮播Adapter
 *
 */
class AutoPagerAdapter(private val mViews: List<View>) : PagerAdapter() {
    private var itemClickListener: OnItemClickListener? = null

    val size: Int
        get() = mViews.size

    /**
     * 返回要显示的item数目
     * 如果只有一个或两个时，直接返回size
     */
    override fun getCount(): Int {
        // With more than two views, Integer.MAX_VALUE pages are reported so swiping never reaches
        // an end. Positions wrap by modulo. Two views are not wrapped: both neighbours of a page
        // would be the same view, which can stand at only one of them.
        return if (mViews.size > 2) Integer.MAX_VALUE else mViews.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getViewAtPosition(position)
        // One view serves many positions, so it is detached before addView, which throws for a
        // child that still has a parent.
        if (view.parent != null && view.parent === container) {
            container.removeView(view)
        }
        container.addView(view)
        view.setOnClickListener {
            itemClickListener?.onItemClick(position % size)
        }
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

    }

    private fun getViewAtPosition(position: Int): View {
        // With 3 views, position 7 maps to index 1.
        return mViews[position % size]
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
