package com.soldador.newgrouplive.ui.room.popwindow.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Base of the room's popups: made with its layout (getLayout), then initView, initListener and
 * initData run once, in that order, when the popup is constructed. Wraps its content, closes on an
 * outside touch.
 */
abstract class BasePopupWindow(protected val mContext: Context) : PopupWindow(mContext) {
    /** The popup's inflated layout. */
    protected var rootView: View? = null

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(mContext).inflate(getLayout(), null, false)
        contentView = view
        rootView = view
        initView(view)
        initListener()
        initData()
    }

    abstract fun getLayout(): Int

    open fun initView(contentView: View?) {
    }

    open fun initListener() {
    }

    open fun initData() {
    }
}
