/*
 * Text view that paints an outline around its glyphs by letting TextView draw twice on one paint:
 * a stroke pass in strokeColor, then a fill pass in the saved text colors, so the fill covers the
 * inner half of the stroke.
 */
package com.soldador.newgrouplive.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.soldador.newgrouplive.R

class NewLiveStrokeTextView : AppCompatTextView {
    var strokeWidth: Int = 4
    var strokeColor:Int = 0

    constructor(context: Context) : super(context, null) {
        initView(context, null)
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        initView(context, attrs)
    }



    private fun initView(context: Context?, attrs: AttributeSet?) {
        val attributes = context?.obtainStyledAttributes(attrs, R.styleable.newlive_StrokeTextView)
        // Unset attributes give a color of 0, which is fully transparent, and a 4 px width.
        strokeColor = attributes?.getColor(R.styleable.newlive_StrokeTextView_newlive_strokeColor, 0) ?: 0
        strokeWidth = attributes?.getDimensionPixelSize(R.styleable.newlive_StrokeTextView_newlive_strokeWidth, 4) ?: 4
        attributes?.recycle()
    }

    /**
     * Only stores the value; the outline changes when the view is next drawn.
     */
    fun setNewLiveStrokeColor(color: Int) {
        this.strokeColor = color
    }

    /**
     * 先用描边样式绘制一遍文字，再用原本颜色填充绘制一遍。
     */
    override fun onDraw(canvas: Canvas) {
        //获取原本颜色
        val mColor = this.textColors
        //写描边用的画笔
        val mPaintStroke = this.paint
        //写描边
        //设置画笔样式为描边
        mPaintStroke.style = Paint.Style.STROKE
        //设置描边的颜色
        this.setTextColor(strokeColor)
        //画笔宽度
        mPaintStroke.strokeWidth = strokeWidth.toFloat()
        super.onDraw(canvas)
        //还原画笔样式
        mPaintStroke.style = Paint.Style.FILL
        //恢复颜色，进行绘制内容
        this.setTextColor(mColor)
        super.onDraw(canvas)
    }
}
