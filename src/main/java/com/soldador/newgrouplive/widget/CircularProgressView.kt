/*
 * Draws an orange stroke arc whose sweep is the progress percent of a full circle; setting
 * progress clamps it and redraws.
 */
package com.soldador.newgrouplive.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring drawn clockwise from the top, as far as progress (0–100) says. */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.parseColor("#FF9A2E")
    }
    private val oval = RectF()

    var progress: Int = 0
        set(value) {
            // Values outside 0..100 are clamped, e.g. 150 becomes 100, a full ring.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insets by half the stroke so the 6px stroke stays inside the view.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        // Starts at -90°, the top; progress 25 sweeps 90° clockwise.
        canvas.drawArc(oval, -90f, 360f * progress / 100, false, paint)
    }
}
