/*
 * Renders a horizontally scrolling tab strip that follows a ViewPager. setNewData fills the
 * inflated indicatorGroup row with one view per data item, built by a Convert and tagged with its
 * index so that a tap can switch pages. setViewPager registers a listener that, on every scroll
 * callback, slides the indicatorBottom cursor from the current item toward the next one and
 * scrolls the strip to keep it centred. Page events are also passed on to one optional listener
 * set through addOnPageChangeListener. mTotal, set by setNewData, tells the scroll logic which
 * item is the last one.
 */
package com.soldador.largeclasshomework.ui.analysis.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.soldador.largeclasshomework.R
import com.solvadex.utils.TypeValue

class LcAnalysisPagerIndicator : HorizontalScrollView {
    private var mViewPager: ViewPager? = null
    private var mOnPageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Item count from the latest setNewData call; it stays zero until then, so no position counts
     * as the last one.
     */
    private var mTotal: Int = 0

    /**
     * Supplied by the caller: convert builds the view for one element, and onClickedItem runs
     * after a tap has already asked the pager to move to that index.
     */
    interface Convert<T> {
        fun convert(inflater: LayoutInflater, parent: ViewGroup, e: T, position: Int): View
        fun onClickedItem(view: View, data: List<T>, position: Int)
    }

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    private fun initialize() {
        isHorizontalScrollBarEnabled = false
        // Inflates straight into this view, which must supply the indicatorGroup row and the
        // indicatorBottom cursor that later code looks up by id.
        LayoutInflater.from(context)?.inflate(R.layout.largeclasshomework_layout_view_analysis_indicator, this)
    }

    /**
     * Each call registers another pager listener without removing earlier ones, and keeps only the
     * latest pager for setCurrentItem.
     */
    fun setViewPager(viewPager: ViewPager?) {
        this.mViewPager = viewPager
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var lastPost: Int = 0
            override fun onPageScrollStateChanged(state: Int) {
                this@LcAnalysisPagerIndicator.mOnPageChangeListener?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@LcAnalysisPagerIndicator.mOnPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val total = this@LcAnalysisPagerIndicator.mTotal
                val p1 = if (Math.abs(position - lastPost) > 0 && lastPost != total - 1) lastPost + 1 else position
                // Slide the bottom cursor between the current and the next item and keep it centered
                val child1 = if (position == total - 1) this@LcAnalysisPagerIndicator.findViewById<LinearLayout>(R.id.indicatorGroup)?.getChildAt(position) else this@LcAnalysisPagerIndicator.findViewById<LinearLayout>(R.id.indicatorGroup)?.getChildAt(position)
                // On the last item both children are the same view, so the cursor stays on that
                // item rather than moving toward a next item that does not exist.
                val child2 = if (position == total - 1) this@LcAnalysisPagerIndicator.findViewById<LinearLayout>(R.id.indicatorGroup)?.getChildAt(position) else this@LcAnalysisPagerIndicator.findViewById<LinearLayout>(R.id.indicatorGroup)?.getChildAt(position + 1)
                if (child1 != null && child2 != null) {
                    // The distance between the two item centres is half of each width added
                    // together: with widths 100 and 60 it is 80, so at offset 0.5 with child1.left
                    // 0, transX is 50 + 40 = 90.
                    val distance: Float = (child1.width + child2.width) / 2.0f
                    val transX = child1.left + child1.width / 2.0f + distance * positionOffset
                    // Moves the cursor back by half its own width so its centre sits on transX; a
                    // 20 px cursor at transX 90 gets 80.
                    val cursorX = transX - (this@LcAnalysisPagerIndicator.findViewById<View>(R.id.indicatorBottom)?.width ?: 0) * 1.0f / 2.0f
                    this@LcAnalysisPagerIndicator.findViewById<View>(R.id.indicatorBottom)?.translationX = cursorX
                    // Scrolls so that transX lands in the middle of this view; in a 200 px strip
                    // that gives 90 − 100 = −10.
                    val scrollX = (transX - this@LcAnalysisPagerIndicator.width / 2.0f).toInt()
                    this@LcAnalysisPagerIndicator.scrollTo(scrollX, 0)
                    // Updated only when both children were found.
                    lastPost = position
                }
            }

            override fun onPageSelected(position: Int) {
                this@LcAnalysisPagerIndicator.mOnPageChangeListener?.onPageSelected(position)
            }
        })
    }

    /**
     * Replaces any earlier listener, and it only receives events after setViewPager has been
     * called.
     */
    fun addOnPageChangeListener(onPageChangeListener: ViewPager.OnPageChangeListener) {
        this@LcAnalysisPagerIndicator.mOnPageChangeListener = onPageChangeListener
    }

    fun <T> setNewData(data: List<T>?, convert: Convert<T>?) {
        if (convert == null) throw IllegalArgumentException("convert must not be null!!!")
        if (data == null) throw IllegalArgumentException("indicator's data must not be null!!!")
        val inflater = LayoutInflater.from(context)
        mTotal = data.size
        val len = data.size
        // All items share this one listener, which reads the index back from the tag set in the
        // loop below.
        val onClickListener = OnClickListener {
            val indicator = it.tag as Int
            setCurrentItem(indicator, true)
            convert.onClickedItem(it, data, indicator)
        }
        val margin = TypeValue.dp2px(10.0f)
        // Clearing first makes a repeated call replace the items instead of appending to them.
        this.findViewById<LinearLayout>(R.id.indicatorGroup)?.removeAllViews()
        for (i in 0 until len) {
            val item = convert.convert(inflater, this.findViewById<LinearLayout>(R.id.indicatorGroup), data[i], i)
            item.tag = i
            item.setOnClickListener(onClickListener)
            this.findViewById<LinearLayout>(R.id.indicatorGroup)?.addView(item)

            // Only the outer edges get the 10 dp margin; with a single item, both margins apply to
            // that item.
            val params = item.layoutParams as LinearLayout.LayoutParams
            if (i == 0) params.marginStart = margin
            if (i == mTotal - 1) params.marginEnd = margin
        }
    }

    /**
     * Does nothing until setViewPager has supplied a pager, and the same holds for the overload
     * below.
     */
    fun setCurrentItem(position: Int) {
        mViewPager?.currentItem = position
    }

    fun setCurrentItem(position: Int, needAnim: Boolean) {
        mViewPager?.setCurrentItem(position, needAnim)
    }
}
