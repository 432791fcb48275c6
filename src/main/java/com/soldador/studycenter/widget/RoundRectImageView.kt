/*
 * Draws a bitmap drawable with corners rounded to 8dp. For each onDraw, getRoundBitmap builds a
 * new rounded copy of the bitmap, which is then stretched over the whole view. A null drawable
 * falls back to ImageView's own drawing.
 */
package com.soldador.studycenter.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils

class RoundRectImageView : ImageView {

    /**
     * Shared by getRoundBitmap and onDraw; onDraw resets it so the mask's SRC_IN mode and colour
     * don't affect the final draw.
     */
    private val paint = Paint()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,
        attrs,
        defStyle)

    override fun onDraw(canvas: Canvas?) {
        val drawer = drawable
        if (drawer != null) {
            val bitmap = (drawer as? BitmapDrawable)?.bitmap
            bitmap?.let {
                // The radius is in bitmap pixels, not view pixels. For example, 8dp at density 2
                // gives 16px before scaling to the view.
                val roundBitmap = getRoundBitmap(it, SizeUtils.dp2px(8f))
                val rect = Rect(0, 0, roundBitmap.width, roundBitmap.height)
                // The destination is the full view, so scaleType has no effect here.
                val rectF = Rect(0, 0, width, height)
                paint.reset()
                canvas?.drawBitmap(roundBitmap, rect, rectF, paint)
            }
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * Draws a white rounded rectangle as a mask, then draws the bitmap with SRC_IN so its pixels
     * survive only where the mask is opaque.
     */
    private fun getRoundBitmap(bitmap: Bitmap, roundPx: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        // Clears the new bitmap to transparent so the cut-off corners stay see-through.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.WHITE
        canvas.drawRoundRect(rectF, roundPx.toFloat(), roundPx.toFloat(), paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

}
