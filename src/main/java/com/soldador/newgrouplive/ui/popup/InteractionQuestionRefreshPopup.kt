/*
 * Shows a small popup with an arrow and a retry text, and tapping retry locks the text behind a
 * five-second countdown while notifying the registered listener. initView finds the arrow and
 * text, initData sizes the window and wires the click, and setSwitchDefinitionVisibility shifts
 * the arrow. A fresh countdown replaces the previous one on each retry, and stopCountDown releases
 * it.
 */
package com.soldador.newgrouplive.ui.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.room.popwindow.base.BasePopupWindow
import com.soldador.newgrouplive.utils.CountDownUtils
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

class InteractionQuestionRefreshPopup(context: Context) : BasePopupWindow(context) {
    private var mRetryListener: OnRetryInteractionQuestionListener? = null
    private var mCountDownUtils: CountDownUtils? = null
    private var mInteractionArrow: ImageView? = null
    private var mTvRetry: TextView? = null
    private var mSwitchDefinitionVisibility: Int? = View.GONE

    override fun getLayout() = R.layout.newlive_interaction_question_refresh_popup


    /**
     * Must run after initView: the arrow's layout params are cast as non-null, so calling this
     * before the arrow is found throws.
     */
    public fun setSwitchDefinitionVisibility(switchDefinitionVisibility: Int) {
        mSwitchDefinitionVisibility = switchDefinitionVisibility
        initArrowParams()
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        mInteractionArrow = contentView?.findViewById(R.id.iv_arrow)
        mTvRetry = contentView?.findViewById(R.id.tv_retry)
        initArrowParams()
    }

    /**
     * The arrow sits 39dp from the start when the definition switch is visible and 86dp otherwise;
     * the margin is written into the arrow's existing params object.
     */
    private fun initArrowParams() {
        val params = mInteractionArrow?.layoutParams as RelativeLayout.LayoutParams
        if (mSwitchDefinitionVisibility == View.VISIBLE) {
            params.marginStart = ScreenDisplayUtil.dip2px(mContext, 39f)
        } else {
            params.marginStart = ScreenDisplayUtil.dip2px(mContext, 86f)
        }

    }

    override fun initData() {
        super.initData()
        width = ScreenDisplayUtil.dip2px(mContext, 218f)
        height = ScreenDisplayUtil.dip2px(mContext, 66f)
        mTvRetry?.setOnClickListener {
            startCountDown()
            mRetryListener?.onRetryInteractionQuestion()
        }
    }

    private fun startCountDown() {
        // The running timer is cancelled first so two countdowns never write to the same text.
        mCountDownUtils?.cancle()
        mCountDownUtils= CountDownUtils(5000L,100)
        mCountDownUtils?.setFinishListener{
            mTvRetry?.setText("重新获取")
            mTvRetry?.setEnabled(true)
            mTvRetry?.resources?.let { mTvRetry?.setTextColor(it.getColor(R.color.newlive_color_1FCA6A)) }
        }
        mCountDownUtils?.setUpdateListener{
            // Integer division plus one: a value of 4300 shows 5 and 999 shows 1, so the label
            // never shows 0.
            mTvRetry?.setText("重试(" + (it/1000 + 1).toString() + ")")
            mTvRetry?.resources?.let { mTvRetry?.setTextColor(it.getColor(R.color.newlive_color_999999)) }
        }
        // The text stays disabled until the finish listener enables it again.
        mTvRetry?.setEnabled(false)
        mCountDownUtils?.start()
    }

    /**
     * The retry text is not reset here and keeps whatever label and enabled state it had.
     */
    fun stopCountDown() {
        mCountDownUtils?.cancle()
        mCountDownUtils = null
    }

    fun setRetryInteractionQuestionListener(listener: OnRetryInteractionQuestionListener) {
        mRetryListener = listener
    }

    interface OnRetryInteractionQuestionListener {
        fun onRetryInteractionQuestion()
    }
}
