/*
 * Outlined text view whose outline pass can be painted with a horizontal color gradient. onDraw
 * runs TextView's drawing twice on the same paint, first as a stroke in strokeColor and then as a
 * fill in the original text colors; once setGColor has been called, every stroke pass also gets a
 * gradient shader rebuilt to the view's width.
 */
package com.soldador.newgrouplive.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.soldador.newgrouplive.R

class NewLiveStrokeGriTextView : AppCompatTextView {
    var strokeWidth = 4
    var strokeColor = 0
    //支持颜色渐变
    private var mLinearGradient: LinearGradient? = null

    private var customColor = false
    private var customColorArray: IntArray? = null
    constructor(context: Context) : super(context, null) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        val attributes = context?.obtainStyledAttributes(attrs, R.styleable.newlive_StrokeTextView)
        strokeColor = attributes?.getColor(R.styleable.newlive_StrokeTextView_newlive_strokeColor, 0) ?: 0
        strokeWidth = attributes?.getDimensionPixelSize(R.styleable.newlive_StrokeTextView_newlive_strokeWidth, 4) ?: 4
        // The default gradient is 200 px wide and repeats, but onDraw installs a shader only when
        // customColor is set, and then replaces this one.
        mLinearGradient = LinearGradient(0f, 0f, 200f, 0f,
                intArrayOf(Color.parseColor("#5F7DFF"), Color.parseColor("#30D6AF")), null, Shader.TileMode.REPEAT)
        attributes?.recycle()
    }

    /**
     * The array must hold exactly three colors, since onDraw pairs it with three fixed stops at 0,
     * 0.5 and 1 and LinearGradient rejects color and position arrays of different lengths. It
     * takes effect on the next draw.
     */
    fun setGColor(array: IntArray) {
        customColor = true
        this.customColorArray = array

    }

    fun setNewLiveStrokeColor(color: Int) {
        this.strokeColor = color
    }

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
        if (customColor) {
            mLinearGradient = customColorArray?.let {
                // Rebuilt on every draw so the gradient spans the current measured width; at 300
                // px, for example, the middle color sits at 150 px.
                LinearGradient(0f, 0f, this.measuredWidth.toFloat(), 0f, it,
                        floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.REPEAT)
            }
            mPaintStroke.shader = mLinearGradient
        }
        super.onDraw(canvas)
        //还原画笔样式
        mPaintStroke.style = Paint.Style.FILL
        //恢复颜色，进行绘制内容
        this.setTextColor(mColor)
        super.onDraw(canvas)
    }
}
