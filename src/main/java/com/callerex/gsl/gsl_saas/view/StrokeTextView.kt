/*
 * Draws outlined text by running the normal text drawing twice per frame: first with the paint set
 * to stroke in the outline color and width, then with fill in the view's own text colors on top.
 * Width and color come from the gsl_saas_StrokeTextViewStyle attributes. The measured size grows
 * by the stroke width so the outline has room.
 */
package com.callerex.gsl.gsl_saas.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.callerex.gsl.gsl_saas.R

class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * Read as a float from XML; 0 gives no visible outline.
     */
    private var strokeWidth = 0f
    private var strokeColor = Color.WHITE
    /**
     * The same TextPaint the view draws with, so changing its style here changes what super.onDraw
     * paints.
     */
    private val mPaint: TextPaint = paint

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The stroke width is cut to whole pixels and added once to each side length: a width of
        // 4.5 adds 4 pixels to both width and height.
        setMeasuredDimension(measuredWidth + strokeWidth.toInt(), measuredHeight + strokeWidth.toInt())
    }

    init {
        val a =
            context.theme.obtainStyledAttributes(attrs, R.styleable.gsl_saas_StrokeTextViewStyle, 0, 0)
        strokeWidth = a.getFloat(R.styleable.gsl_saas_StrokeTextViewStyle_gsl_saas_strokeWidth, 0f)
        strokeColor =
            a.getColor(R.styleable.gsl_saas_StrokeTextViewStyle_gsl_saas_strokeColor, Color.TRANSPARENT)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // The whole color state list is saved, so pressed or disabled colors come back after the
        // outline pass.
        val textColor = textColors
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeJoin = Paint.Join.ROUND
        setTextColor(strokeColor)
        mPaint.strokeWidth = strokeWidth
        super.onDraw(canvas)
        // 恢复原来的画笔
        mPaint.style = Paint.Style.FILL
        setTextColor(textColor)
        super.onDraw(canvas)
    }
}
