/*
 * Wraps a network-stall indicator in a frame, pins it to the bottom edge and relays its
 * correct-progress click to an outside callback. The callback field is read only when the click
 * happens, so it can be set before or after initCatonView. destory cancels the indicator's pending
 * messages and drops both references.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

class GSLCwCustomUiViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr){

    /**
     * 卡顿指示view
     */
    private var mCatonView: GSLNetworkPoorIndicateView? = null
    private var mUiEventCallBack: ICourseWareUiEventCallBack? = null

    fun setOnCourseWareUiEventCallBack(uiEventCallBack: ICourseWareUiEventCallBack) {
        mUiEventCallBack = uiEventCallBack
    }

    /**
     * Monitoring is turned on only when clasType equals 1. For any other value the indicator is
     * still added, but it never records buffering time.
     */
    fun initCatonView(clasType: Int) {
        mCatonView = GSLNetworkPoorIndicateView(context)
        mCatonView?.enableMonitor(clasType == 1)
        mCatonView?.setOnActionListener(object : GSLNetworkPoorIndicateView.OnActionListener {
            override fun onCorrentProgress() {
                mUiEventCallBack?.onCorrentProgress()
            }

        })
        addView(mCatonView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        })
    }

    fun getCatonView(): GSLNetworkPoorIndicateView? {
        return mCatonView
    }

    fun destory() {
        mCatonView?.destroy()
        mCatonView = null
        mUiEventCallBack = null
    }
    interface ICourseWareUiEventCallBack {
        fun onCorrentProgress()
    }
}
