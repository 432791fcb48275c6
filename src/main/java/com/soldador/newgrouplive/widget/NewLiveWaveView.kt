/*
 * Draws five amber bars, centred vertically, whose heights follow the last volume set;
 * setCurrentVolume clamps it and redraws.
 */
package com.soldador.newgrouplive.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A sound-wave bar for the student's voice: bars whose height follows the current volume (0–100).
 */
class NewLiveWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFB400.toInt() }
    private var volume = 0

    fun setCurrentVolume(volume: Int) {
        this.volume = volume.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bars = 5
        // The width splits into ten slots; each bar is one slot wide and is centred in its pair.
        val barWidth = width / (bars * 2f)
        for (i in 0 until bars) {
            // Bars keep 20% of the height at zero volume. The middle bar (i = 2) scales fully and
            // the outer ones less: at volume 100, bar 0 is 0.2 + 0.8 × 0.6 = 68% of the height.
            val h = height * (0.2f + 0.8f * volume / 100f * (1 - Math.abs(i - bars / 2) / bars.toFloat()))
            val left = i * barWidth * 2 + barWidth / 2
            canvas.drawRect(left, (height - h) / 2, left + barWidth, (height + h) / 2, paint)
        }
    }
}
