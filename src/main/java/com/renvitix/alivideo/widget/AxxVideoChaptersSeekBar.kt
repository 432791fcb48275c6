/*
 * A horizontal bar that draws a semi-transparent white fill over a transparent background, with
 * the fill width scaled from progress out of maxProgress. Touches are claimed from the parent.
 * Dragging inside the view sets progress from the finger's x. A tap, meaning a release within 10
 * px horizontally of the press, jumps to that point. Each change goes to the seek bar listener,
 * between start-tracking and stop-tracking callbacks.
 */
package com.renvitix.alivideo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class AxxVideoChaptersSeekBar constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : View(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var backgroundPaint = Paint()                                       // 底色画笔
    private var progressPaint = Paint()                                         // 进度条画笔
    var onAxxSeekBarChangeListener: AxxVideoSeekBar.OnAxxSeekBarChangeListener? = null
    var maxProgress = 1000                                                                      // 总进度
    var progress = 0                                                                            // 当前进度
        set(value) {
            field = value
            postInvalidate()
        }

    /**
     * Lower bound in pixels for the fill width drawn in onDraw.
     */
    private var minProgress = 0f                                                               // 最小进度
    private var downX = 0f                                                                      // 按下时的点坐标x
    private var downY = 0f                                                                      // 按下时的点坐标y

    init {
        // 色条的底色
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.color = Color.parseColor("#00000000")
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.FILL_AND_STROKE
        progressPaint.color = Color.parseColor("#30FFFFFF")
        // The empty click listener makes the view clickable, so super.onTouchEvent returns true
        // and MOVE and UP events keep arriving after DOWN.
        setOnClickListener {  }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 底色
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)

        // 进度条
        val proWidth = width * (progress.toFloat() / maxProgress)
        // For example, width 500, progress 250 and maxProgress 1000 give a 125 px fill. The width
        // is capped, so progress above maxProgress never draws past the view.
        canvas.drawRect(0f, 0f, proWidth.coerceAtLeast(minProgress).coerceAtMost(width.toFloat()), height.toFloat(), progressPaint)
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Requested on every event so a scrolling parent cannot take over a drag partway through.
        parent.requestDisallowInterceptTouchEvent(true);    // 事件分发
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        var flag = false
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                onAxxSeekBarChangeListener?.onStartTrackingTouch()
                flag = true
            }
            MotionEvent.ACTION_MOVE -> {
                // Positions at or beyond either edge are ignored. With width 400 and x 100,
                // progress becomes 100/400*1000 = 250.
                if (event.x > 0 && event.x < width){
                    progress = (event.x / width * maxProgress).toInt()
                    onAxxSeekBarChangeListener?.onMoveTouchEvent(event.x,event.y)
                    postInvalidate()
                    onAxxSeekBarChangeListener?.onProgressChanged(progress)
                }
            }
            MotionEvent.ACTION_UP -> {
                // Drags already updated progress during MOVE, so only a near-stationary release
                // sets it again from the release x.
                if (abs(downX - event.x) <= 10){
                    progress = (event.x / width * maxProgress).toInt()
                    onAxxSeekBarChangeListener?.onProgressChanged(progress)
                    postInvalidate()
                }
                onAxxSeekBarChangeListener?.onStopTrackingTouch()
            }
            MotionEvent.ACTION_CANCEL -> {
                onAxxSeekBarChangeListener?.onStopTrackingTouch()
            }
        }
        return flag || super.onTouchEvent(event)
    }
}
