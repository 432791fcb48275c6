/*
 * Resizes and repositions each child of a FrameLayout so the child keeps the aspect ratio it was
 * first measured with. With FIT_CENTER the child fits inside this layout's measured box; with
 * CENTER_CROP it covers the box. onMeasure lets FrameLayout measure first, then measures each
 * child again at exact sizes scaled by one factor. onLayout lets FrameLayout place the children,
 * then shifts each one along a single axis.
 */
package com.callerex.gsl.saas.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.callerex.gsl.gsl_saas.R
import kotlin.math.max
import kotlin.math.min

class ScaleFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Setting a type requests a new layout, so both passes rescale the children.
     */
    var scaleType = ScaleType.FIT_CENTER
        set(value) {
            field = value
            requestLayout()
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleFrameLayout)
        val scaleType = typedArray.getInt(R.styleable.ScaleFrameLayout_scale_type, -1)
        typedArray.recycle()
        // The -1 default matches no ScaleType, so a missing or unknown scale_type keeps
        // FIT_CENTER.
        val type = ScaleType.values().firstOrNull { it.type == scaleType }
        if (type != null) {
            this.scaleType = type
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The child sizes from FrameLayout's pass set the ratio, so each pass rescales from that
        // measurement, not from the previously scaled size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val selfWidth = measuredWidth
        val selfHeight = measuredHeight

        val childCount = childCount
        for (index in 0 until childCount) {
            val childAt = getChildAt(index)
            val childWidth = childAt.measuredWidth
            val childHeight = childAt.measuredHeight
            when (scaleType) {
                ScaleType.FIT_CENTER -> reMeasureChildAsFitCenter(
                    selfWidth,
                    selfHeight,
                    childWidth,
                    childHeight,
                    childAt
                )
                ScaleType.CENTER_CROP -> reMeasureChildAsCenterCrop(
                    selfWidth,
                    selfHeight,
                    childWidth,
                    childHeight,
                    childAt
                )
            }

        }
    }

    private fun reMeasureChildAsFitCenter(
        w: Int,
        h: Int,
        childWidth: Int,
        childHeight: Int,
        childAt: View
    ) {
        val scaleX = w / childWidth.toFloat()
        val scaleY = h / childHeight.toFloat()

        // Taking the smaller factor keeps the child inside the box. A 400x300 child in 1000x500
        // gets factor 500/300, about 1.67, giving 666x500.
        val scale = min(scaleX, scaleY)

        val newWidth = childWidth * scale
        val newHeight = childHeight * scale

        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth.toInt(), MeasureSpec.EXACTLY)
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight.toInt(), MeasureSpec.EXACTLY)
        childAt.measure(widthMeasureSpec, heightMeasureSpec)
    }


    private fun reMeasureChildAsCenterCrop(
        w: Int,
        h: Int,
        childWidth: Int,
        childHeight: Int,
        childAt: View
    ) {
        val scaleX = w / childWidth.toFloat()
        val scaleY = h / childHeight.toFloat()

        // Taking the larger factor makes the child cover the box. A 400x300 child in 1000x500 gets
        // factor 2.5, giving 1000x750, which overflows vertically.
        val scale = max(scaleX, scaleY)

        val newWidth = childWidth * scale
        val newHeight = childHeight * scale

        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth.toInt(), MeasureSpec.EXACTLY)
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight.toInt(), MeasureSpec.EXACTLY)
        childAt.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // FrameLayout positions the children first; the offsets below move them from that
        // position.
        super.onLayout(changed, left, top, right, bottom)
        val childCount = childCount
        for (index in 0 until childCount) {
            val childAt = getChildAt(index)
            when (scaleType) {
                ScaleType.FIT_CENTER -> reLayoutChildAsFitCenter(childAt)
                ScaleType.CENTER_CROP -> reLayoutChildAsCenterCrop(childAt)
            }
        }
    }

    private fun reLayoutChildAsFitCenter(childAt: View) {
        val w = measuredWidth
        val h = measuredHeight

        val measuredWidth = childAt.measuredWidth
        val measuredHeight = childAt.measuredHeight

        val scaleX = w / measuredWidth.toFloat()
        val scaleY = h / measuredHeight.toFloat()

        // For a child wider than tall, relative to the box, the negative offset shifts it right by
        // half the gap. A 666x500 child in 1000x500 gives scaleX 1.5 and scaleY 1.0, so the child
        // moves right 166 px, which centers a child placed at the left edge.
        if (scaleX > scaleY) {
            val offsetX = measuredWidth * (scaleY - scaleX) / 2
            childAt.offsetLeftAndRight(-offsetX.toInt())
        } else {
            val offsetY = measuredHeight * (scaleX - scaleY) / 2
            childAt.offsetTopAndBottom(-offsetY.toInt())
        }
    }

    private fun reLayoutChildAsCenterCrop(childAt: View) {

        val w = measuredWidth
        val h = measuredHeight

        val measuredWidth = childAt.measuredWidth
        val measuredHeight = childAt.measuredHeight

        val scaleX = w / measuredWidth.toFloat()
        val scaleY = h / measuredHeight.toFloat()

        // The overflowing axis is shifted back by half the overflow. A 1000x750 child in 1000x500
        // gives scaleX 1.0 and scaleY about 0.67, so the child moves up 125 px.
        if (scaleX > scaleY) {
            val offsetY = measuredHeight * (scaleX - scaleY) / 2
            childAt.offsetTopAndBottom(-offsetY.toInt())
        } else {
            val offsetX = measuredWidth * (scaleY - scaleX) / 2
            childAt.offsetLeftAndRight(-offsetX.toInt())
        }
    }

    /**
     * type is the integer matched against the scale_type XML attribute.
     */
    enum class ScaleType(
        val type: Int
    ) {
        CENTER_CROP(1), FIT_CENTER(2)
    }
}
