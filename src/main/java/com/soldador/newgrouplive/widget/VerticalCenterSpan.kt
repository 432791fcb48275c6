/*
 * Replacement span that measures and draws its text with a copy of the line's paint set to its own
 * size and colour, so the line's paint stays unchanged.
 */
package com.soldador.newgrouplive.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Text of its own size (sp) and colour, centred vertically on the line. */
class VerticalCenterSpan(private val textSize: Float, private val color: Int) : ReplacementSpan() {

    private fun paintOf(paint: Paint): Paint = Paint(paint).also {
        // Converted with the system's scaledDensity rather than a view's, so it follows the system
        // font scale.
        it.textSize = textSize * android.content.res.Resources.getSystem().displayMetrics.scaledDensity
        it.color = color
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paintOf(paint).measureText(text?.subSequence(start, end).toString()).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = paintOf(paint)
        val fm = p.fontMetricsInt
        // The baseline puts the middle of ascent..descent at the middle of top..bottom: (top +
        // bottom) / 2 − (ascent + descent) / 2.
        val baseline = (top + bottom - fm.descent - fm.ascent) / 2f
        canvas.drawText(text?.subSequence(start, end).toString(), x, baseline, p)
    }
}
