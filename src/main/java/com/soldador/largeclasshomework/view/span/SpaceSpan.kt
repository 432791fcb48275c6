/*
 * Takes a fixed width in the line whatever text it replaces, and fills that slot's full line
 * height with the colour unless the colour is 0.
 */
package com.soldador.largeclasshomework.view.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Replaces its text with a blank of width px in color (0: transparent). */
class SpaceSpan(private val width: Int, private val color: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (color == 0) return
        val old = paint.color
        paint.color = color
        canvas.drawRect(x, top.toFloat(), x + width, bottom.toFloat(), paint)
        // Restoring the old colour matters because the same Paint goes on to draw the rest of the
        // line.
        paint.color = old
    }
}
