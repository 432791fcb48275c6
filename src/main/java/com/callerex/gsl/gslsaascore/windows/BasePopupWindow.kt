/*
 * Wraps PopupWindow so that its background drawable is present only while outside touches are
 * enabled. The init block runs after mBackgroundDrawable is initialised and sets wrap-content
 * size, outside touch and focus. After that, setOutsideTouchable and setBackgroundDrawable keep
 * the stored drawable and the applied background in step.
 */
package com.callerex.gsl.gslsaascore.windows

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

open class BasePopupWindow(val context: Context) : PopupWindow() {

    private var mBackgroundDrawable: Drawable? = null

    init {
        initBasePopupWindow()
    }

    /**
     * When touchable, this applies the stored drawable, or a transparent one if none was set, and
     * keeps it for later. When not touchable, it removes the background but keeps the stored
     * drawable.
     */
    override fun setOutsideTouchable(touchable: Boolean) {
        super.setOutsideTouchable(touchable)
        if (touchable) {
            if (mBackgroundDrawable == null) {
                mBackgroundDrawable = ColorDrawable(Color.TRANSPARENT)
            }
            super.setBackgroundDrawable(mBackgroundDrawable)
        } else {
            super.setBackgroundDrawable(null)
        }
    }

    /**
     * This only records the drawable. Routing through setOutsideTouchable means that with outside
     * touch off the drawable waits unapplied until touch is turned back on.
     */
    override fun setBackgroundDrawable(background: Drawable) {
        mBackgroundDrawable = background
        setOutsideTouchable(isOutsideTouchable())
    }

    private fun initBasePopupWindow() {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setOutsideTouchable(true)
        isFocusable = true
    }

    private fun addKeyListener(contentView: View?) {
        if (contentView != null) {
            contentView.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                // Returning true for the back key consumes the event after dismissing. Any other
                // key returns false, so it keeps its normal handling.
                setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss()
                        true
                    } else
                        false
                }
            }
        }
    }
}
