/*
 * An ImageSpan that, when measured, stretches the line's font metrics to the picture's height
 * centred on the text, and when drawn, centres the picture between the line's top and bottom.
 */
package com.soldador.newgrouplive.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** A picture in a line of text, centred vertically on the line (nothing is drawn for a missing picture). */
open class VerticalImageSpan(drawable: Drawable?) : ImageSpan(drawable ?: android.graphics.drawable.ColorDrawable(0)) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The width is bounds.right, so the drawable needs its bounds set before layout.
        val rect = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            val centerY = fontFm.ascent + fontHeight / 2
            // Example: an ascent of −20 and a descent of 5 give a centre of −8 (−20 + 25/2 in
            // ints), so a 40px picture sets the ascent to −28 and the descent to 12.
            fm.ascent = centerY - rect.height() / 2
            fm.top = fm.ascent
            fm.descent = centerY + rect.height() / 2
            fm.bottom = fm.descent
        }
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        val transY = (bottom + top - d.bounds.height()) / 2f
        canvas.translate(x, transY)
        d.draw(canvas)
        canvas.restore()
    }
}
