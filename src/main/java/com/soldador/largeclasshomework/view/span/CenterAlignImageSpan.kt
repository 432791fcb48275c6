/*
 * Draws the drawable with its vertical middle on the middle of the font's ascent-to-descent band,
 * while the span's size stays ImageSpan's.
 */
package com.soldador.largeclasshomework.view.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An image span drawn centred on the text line. */
class CenterAlignImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val b = drawable
        val fm = paint.fontMetricsInt
        // For example, with baseline y 100, ascent -28 and descent 7, the text middle is (107 +
        // 72) / 2 = 89, so a drawable 40 px high is moved to 89 - 20 = 69.
        val transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }
}
