/*
 * Pop-up tip that floats above an anchor view and shows a short text. initView keeps the tip text
 * and its container; setText and setTextSize style the text. show pads the tip, reads the anchor's
 * window position, and places the window above it using the container's measured height, or a
 * fixed fallback height while that height is not yet known.
 */
package com.soldador.newgrouplive.ui.room.popwindow

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.room.popwindow.base.BasePopupWindow
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

/**
 * 标注提问弹窗
 */
class MarkQuestionPopupWindow(context: Context) : BasePopupWindow(context), View.OnClickListener {
    private var mTvTip: TextView? = null
    private var markContainer: FrameLayout? = null
    override fun getLayout(): Int = R.layout.newlive_popup_mark_question_layout

    override fun initView(contentView: View?) {
        super.initView(contentView)
        mTvTip = contentView?.findViewById(R.id.tv_mqTip)
        markContainer = contentView?.findViewById(R.id.mark_container)
    }

    override fun initListener() {
        super.initListener()
    }

    fun dismissPopWindow() {
        if (isShowing) {
            dismiss()
        }
    }

    override fun onClick(v: View?) {
    }

    fun show(local: IntArray, baseView: View?) {
        // Nothing is shown without an inflated content view and an anchor; local is filled in
        // place with the anchor's window x and y.
        if (rootView == null || baseView == null) return
        baseView.getLocationInWindow(local)
        mTvTip?.let {
            val left = ScreenDisplayUtil.dip2px(mContext, 4f)
            val top = ScreenDisplayUtil.dip2px(mContext, 2f)
            val right = ScreenDisplayUtil.dip2px(mContext, 4f)
            val bottom = ScreenDisplayUtil.dip2px(mContext, 2f)
            it.setPadding(left, top, right, bottom)
        }

        // 无法获取弹窗高度时使用的默认高度
        val arrowHeightValue = if (ScreenDisplayUtil.isPad(mContext)) 40f else 32f

        val arrowHeightInPx = ScreenDisplayUtil.dip2px(mContext, arrowHeightValue)
        ScreenDisplayUtil.isPad(mContext)
        val gap = ScreenDisplayUtil.dip2px(mContext, 4f)
        // Horizontal shift added to the anchor's x: none on a pad, 4dp on a phone.
        val marginBottom = if (ScreenDisplayUtil.isPad(mContext)) ScreenDisplayUtil.dip2px(mContext, 0f) else ScreenDisplayUtil.dip2px(mContext, 4f)
        val height = markContainer?.measuredHeight

        // 实测下来第一次调用markContainer?.measuredHeight获取不到正确的parent的高度，后续走都可以
        val popW = if (height == null || height == 0) {
            arrowHeightInPx
        } else {
            height
        }

        // The window's top sits popW plus gap above the anchor's top; e.g. anchor at (100, 500),
        // popW 60, and gap and marginBottom both 8 give (108, 432).
        showAtLocation(baseView, Gravity.NO_GRAVITY, local[0] + marginBottom, local[1] - popW - gap)
    }

    fun setText(tip: String) {
        mTvTip?.text = tip
    }

    fun setTextSize(size: Float) {
        mTvTip?.textSize = size
    }
}
