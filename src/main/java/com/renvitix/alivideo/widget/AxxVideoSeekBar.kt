package com.renvitix.alivideo.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.renvitix.alivideo.R
import com.renvitix.alivideo.mult.entity.TickData
import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation
import java.util.Collections

class AxxVideoSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var progress = 0
        set(value) {
            field = value
            postInvalidate()
        }

    // Only moves forward below the maximum; snaps to the end once 95% is reached
    var secondaryProgress = 0
        set(value) {
            // A value is taken only if it is greater than the current one and below maxProgress,
            // so maxProgress itself is reached only through the snap. For example, with max 1000,
            // current 900 and an input of 950, 950/1000 = 0.95, so the field becomes 1000. After
            // that, every later value is rejected.
            if (value < maxProgress && field + 1 <= value) {
                field = value
                if (field.toFloat() / maxProgress >= 0.95) {
                    field = maxProgress
                }
                postInvalidate()
            }
        }
    /**
     * onDraw overwrites this with 0.45 × height on every frame.
     */
    var thumbRadius = 0f

    /**
     * Every progress value, tick progress and touch position is scaled as a fraction of this.
     */
    var maxProgress = 1000

    var onAxxSeekBarChangeListener: OnAxxSeekBarChangeListener? = null
    /**
     * Set in onDraw to the thumb diameter, so the filled bars are never narrower than the thumb
     * they sit under.
     */
    private var minProgress = 0f
    /**
     * Keeps the thumb centre at least one radius from the left edge, so the circle is not cut off
     * at zero progress.
     */
    private var minThumbCx = 0f
    private val backgroundPaint = Paint()
    private val secondaryProgressPaint = Paint()
    private val progressPaint = Paint()
    private val thumbBackgroundPaint = Paint()
    private val thumbPaint = Paint()
    private var isDrawSmallDot = true
    private val eventPointPaint = Paint()
    private var doneBitmap: Bitmap? = null
    private var todoBitmap: Bitmap? = null
    private var mTickDataList: List<TickData>? = null
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With a height of 40, the radius is 18, the minimum bar width is 36 and the smallest
        // thumb centre is 18.
        thumbRadius = height * 0.45f
        minProgress = thumbRadius * 2f
        minThumbCx = thumbRadius
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(), height / 2f,
            height / 2f, backgroundPaint
        )
        canvas.drawRoundRect(
            0f, 0f,
            Math.max(minProgress, width * (secondaryProgress.toFloat() / maxProgress)),
            height.toFloat(), height / 2f, height / 2f, secondaryProgressPaint
        )
        // With width 400, progress 250 and max 1000, this gives 100. The thumb centre lands at 82,
        // so the thumb's right edge meets the end of the bar. The bar is clamped to the width, but
        // the thumb uses the unclamped value.
        val progressX = Math.max(minProgress, width * (progress.toFloat() / maxProgress))
        canvas.drawRoundRect(
            0f, 0f,
            Math.min(progressX, width.toFloat()), height.toFloat(), height / 2f,
            height / 2f, progressPaint
        )
        // Markers are painted over the bars but under the thumb, so the thumb covers any marker it
        // passes.
        drawEventPoint(canvas)
        // This paint is STROKE, so it draws a ring centred on the thumb radius. With height 40,
        // the 24 px stroke spans 6 to 30 px from the centre, forming a halo around the filled
        // thumb drawn next.
        thumbBackgroundPaint.strokeWidth = height * 0.6f
        canvas.drawCircle(
            Math.max(minThumbCx, progressX - thumbRadius),
            height / 2f,
            thumbRadius,
            thumbBackgroundPaint
        )
        canvas.drawCircle(
            Math.max(minThumbCx, progressX - thumbRadius),
            height / 2f,
            thumbRadius,
            thumbPaint
        )
    }

    fun setBackColor(color: Int) {
        backgroundPaint.color = color
        postInvalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        postInvalidate()
    }

    fun setSecondaryProgressColor(color: Int) {
        secondaryProgressPaint.color = color
        postInvalidate()
    }

    fun setThumbBackColor(color: Int) {
        thumbBackgroundPaint.color = color
        postInvalidate()
    }

    fun setThumbColor(color: Int) {
        thumbPaint.color = color
        postInvalidate()
    }

    fun setEventPointColor(color: Int) {
        eventPointPaint.color = color
        postInvalidate()
    }

    /**
     * Only stores the flag and does not invalidate; the change shows on the next draw.
     */
    fun isDrawSmallDot(drawSmallDot: Boolean) {
        isDrawSmallDot = drawSmallDot
    }

    private fun drawEventPoint(canvas: Canvas?) {
        if (mTickDataList != null) {
            var i = 0
            val arrayListSize: Int = mTickDataList?.size ?: 0
            while (i < arrayListSize) {
                val tickData = mTickDataList!![i]
                if (isDrawSmallDot) {
                    val aRadius = height * 0.18f
                    // The dot's left edge is placed at the tick's share of the width and clamped
                    // to aRadius, so the first dot does not cross the left edge.
                    val pointX = tickData.progress / maxProgress * width - aRadius
                    // A count of 1 draws one centred dot. Any other count draws exactly two dots
                    // stacked at 29% and 71% of the height, whatever the count is.
                    if (tickData.count == 1) {
                        canvas?.drawCircle(
                            Math.max(aRadius, pointX), height / 2f,
                            aRadius, eventPointPaint
                        )
                    } else {
                        canvas?.drawCircle(
                            Math.max(aRadius, pointX), height * 0.29f,
                            aRadius, eventPointPaint
                        )
                        canvas?.drawCircle(
                            Math.max(aRadius, pointX), height * 0.71f,
                            aRadius, eventPointPaint
                        )
                    }
                } else {
                    // Bitmap markers are squares 0.8 × height wide, vertically centred. A height
                    // of 40 gives 32 px boxes with their tops at y = 4.
                    val bigDotWidth = (height * 0.8).toInt()
                    val x = height / 2f - bigDotWidth / 2f
                    var pointX = tickData.progress / maxProgress * width - bigDotWidth / 2f
                    // Only the first marker is clamped to the left edge and only the last to the
                    // right edge; markers in between may overhang.
                    if (i == 0 && pointX < 0f) {
                        pointX = 0f
                    }
                    if (i == (if (null != mTickDataList) mTickDataList!!.size else 0) - 1 && pointX > width - bigDotWidth) {
                        pointX = width - bigDotWidth.toFloat()
                    }
                    val rectF = RectF(
                        pointX,
                        x,
                        pointX + bigDotWidth,
                        bigDotWidth + x
                    )
                    if (null != canvas) {
                        // The bitmap is chosen per tick by isDone(), from the two decoded in init,
                        // and scaled into rectF.
                        canvas.drawBitmap(
                            if (tickData.isDone()) doneBitmap!! else todoBitmap!!, null, rectF,
                            eventPointPaint
                        )
                    }
                }
                i++
            }
        }
    }

    /**
     * Sorts the given list in place by ascending progress, so the list passed in must be mutable.
     * The comparator truncates the difference to Int.
     */
    fun setTicks(tickDataList: List<TickData>) {
        mTickDataList = tickDataList
        if (mTickDataList != null) {
            Collections.sort(
                mTickDataList
            ) { o1: TickData?, o2: TickData? -> (o1!!.progress - o2!!.progress).toInt() }
        }
        postInvalidate()
    }

    val tickDataList: List<TickData>?
        get() = mTickDataList

    /**
     * Returns the first tick, in sorted order, whose truncated progress lies within 10 units of
     * dragProgress. For example, with ticks at 480 and 500, a drag to 495 returns 500, because 480
     * is 15 units away.
     */
    fun checkTicks(dragProgress: Int): TickData? {
        if (mTickDataList != null) {
            for (data in mTickDataList!!) {
                if (Math.abs(data.progress.toInt() - dragProgress) <= 10) {
                    return data
                }
            }
        }
        return null
    }

    private var downX = 0f
    private var downY = 0f
    /**
     * Stops a scrolling parent from taking over the gesture, so horizontal drags stay with the
     * seek bar.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Returns true on ACTION_DOWN so the rest of the gesture is delivered here. For other actions
     * the result comes from super, which consumes them because init made the view clickable.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var parent = false
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event!!.x
                downY = event.y
                if (onAxxSeekBarChangeListener != null) {
                    onAxxSeekBarChangeListener!!.onStartTrackingTouch()
                }
                parent = true
            }
            // Only positions strictly inside the view update progress; past either edge, progress
            // keeps its last in-range value. With width 400 and max 1000, x = 100 gives 250.
            MotionEvent.ACTION_MOVE -> if (event!!.x > 0 && event.x < width) {
                progress = (event.x / width * maxProgress).toInt()
                onAxxSeekBarChangeListener?.onMoveTouchEvent(event.x, event.y)
                postInvalidate()
                onAxxSeekBarChangeListener?.onProgressChanged(progress)
            }
            MotionEvent.ACTION_UP -> {
                // An up event within 10 px horizontally of the down point counts as a tap and
                // jumps progress to that spot. After a longer drag, the last move value stands.
                // onStopTrackingTouch runs in both cases.
                if (Math.abs(downX - event!!.x) <= 10) {
                    progress = (event.x / width * maxProgress).toInt()
                    onAxxSeekBarChangeListener?.onProgressChanged(progress)
                    postInvalidate()
                }
                onAxxSeekBarChangeListener?.onStopTrackingTouch()
            }
            // A cancelled gesture ends tracking without touching progress.
            MotionEvent.ACTION_CANCEL -> onAxxSeekBarChangeListener?.onStopTrackingTouch()
            else -> {}
        }
        return parent || super.onTouchEvent(event)
    }


    /**
     * Callbacks arrive in this order: start on down, then onMoveTouchEvent plus onProgressChanged
     * for each in-range move, onProgressChanged on a tap, and stop on up or cancel.
     */
    interface OnAxxSeekBarChangeListener {
        fun onStartTrackingTouch()
        fun onMoveTouchEvent(x: Float, y: Float)
        fun onStopTrackingTouch()
        fun onProgressChanged(progress: Int)
    }

    init {
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.strokeCap = Paint.Cap.ROUND
        backgroundPaint.color = Color.parseColor("#33FFFFFF")
        secondaryProgressPaint.isAntiAlias = true
        secondaryProgressPaint.style = Paint.Style.FILL_AND_STROKE
        secondaryProgressPaint.strokeCap = Paint.Cap.ROUND
        secondaryProgressPaint.color = Color.parseColor("#4CFFFFFF")
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.FILL_AND_STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.color = Color.parseColor("#FF6B00")
        thumbBackgroundPaint.isAntiAlias = true
        thumbBackgroundPaint.style = Paint.Style.STROKE
        thumbBackgroundPaint.strokeCap = Paint.Cap.ROUND
        thumbBackgroundPaint.color = Color.parseColor("#FCE1CD")
        thumbPaint.isAntiAlias = true
        thumbPaint.style = Paint.Style.FILL
        thumbPaint.strokeCap = Paint.Cap.ROUND
        thumbPaint.color = Color.parseColor("#FF6B00")
        eventPointPaint.isAntiAlias = true
        eventPointPaint.style = Paint.Style.FILL
        eventPointPaint.strokeCap = Paint.Cap.ROUND
        eventPointPaint.color = Color.parseColor("#66FFFFFF")
        // Decoded once here and used only when isDrawSmallDot is false.
        doneBitmap = BitmapFactoryInstrumentation.decodeResource(resources, R.mipmap.alivideo_seek_bar_done)
        todoBitmap = BitmapFactoryInstrumentation.decodeResource(resources, R.mipmap.alivideo_seek_bar_todo)
        // An empty listener makes the view clickable, which lets super.onTouchEvent consume the
        // move, up and cancel events.
        setOnClickListener { }
    }
}
