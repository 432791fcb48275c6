/*
 * A ScrollView whose height is capped. The cap comes from the maxHeight XML attribute or from
 * setMaxHeight. If neither is set, the first measure pass uses half the screen height. onMeasure
 * replaces the parent's height spec with an AT_MOST spec of the cap, so the view can be shorter
 * than the cap but never taller.
 */
package com.ralsavel.android.downloader.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

import com.ralsavel.android.downloader.R

class MaxHeightScrollView : ScrollView {

    /**
     * -1 means unset. onMeasure replaces it with the default before measuring.
     */
    private var maxHeight = -1

    constructor(context: Context) : super(context) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs)
    }

    private fun defaultMaxHeight(): Int {
        return context.resources.displayMetrics.heightPixels / 2
    }

    /**
     * Takes pixels. It does not request a new layout, so the value takes effect on the next
     * measure pass.
     */
    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.MaxHeightScrollView)
            this.maxHeight =
                a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, -1)
            a.recycle()
            if (this.maxHeight != -1)
                this.maxHeight
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight == -1) {
            maxHeight = defaultMaxHeight()
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }
}
