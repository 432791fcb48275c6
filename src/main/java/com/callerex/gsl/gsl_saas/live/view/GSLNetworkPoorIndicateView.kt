/*
 * Adds up the time spent buffering and, once the total reaches thirty seconds, shows a prompt that
 * lets the user ask for progress correction. Callers pair bufferingStart with bufferingEnd around
 * each stall. A handler on the main looper hides the prompt ten seconds after it was last shown.
 * If the prompt hides on its own, recording stops for good; a button click instead hides it,
 * cancels the pending hide and notifies the listener.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog

/**
 * Description: 网络卡顿指引纠正进度view
 */
class GSLNetworkPoorIndicateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr){
    private var mEnableMonitor = false
    private var mIsShowCorrentView = true
    /**
     * Sums every recorded stall over the view's lifetime and is never reset, so once the threshold
     * is passed, each later recorded stall shows the prompt again.
     */
    private var mTotalConsume = 0L
    private var mStartTime = 0L
    private var mRootView: View? = null
    private var mMainHandler: Handler? = null

    private var mOnActionListener: OnActionListener? = null

    init {
        mRootView = LayoutInflater.from(context).inflate(R.layout.gsl_saas_network_poor_indicate_layout, this)
        mRootView?.visibility = View.GONE

        initView()
    }
    fun setOnActionListener(onActionListener:OnActionListener) {
        mOnActionListener = onActionListener
    }
    @SuppressLint("HandlerLeak")
    private fun initView() {
        mMainHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when(msg.what){
                    WHAT_HIDE_PROGRESS_VIEW -> {
                        mIsShowCorrentView = false
                        mStartTime = 0L
                        mRootView?.visibility = View.GONE
                    }
                }
            }
        }
        findViewById<Button>(R.id.corrent_progress_btn).setOnClickListener {
            mRootView?.visibility = View.GONE
            mMainHandler?.removeMessages(WHAT_HIDE_PROGRESS_VIEW)
            mOnActionListener?.onCorrentProgress()

        }
    }
    fun bufferingStart() {
        if (mEnableMonitor && mIsShowCorrentView) {
            mStartTime = System.currentTimeMillis()
        }
    }
    fun enableMonitor(enable: Boolean) {
        mEnableMonitor = enable
    }

    fun bufferingEnd() {
        // Zero means no stall was started while recording was allowed, so an unmatched end call
        // adds nothing.
        if (mStartTime != 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            mTotalConsume += (currentTimeMillis - mStartTime)
            mStartTime = 0L
            //累计缓存时长达到指定时间触发修复view显示
            GslSaasLog.d("耗时:${mTotalConsume}")
            // For example, stalls of 12 s, 10 s and 9 s add up to 31000 ms, which meets the 30000
            // ms threshold on the third end call.
            if (mTotalConsume >= TRIGGER_THRESHOLD) {
                mRootView?.visibility = View.VISIBLE
                mMainHandler?.removeMessages(WHAT_HIDE_PROGRESS_VIEW)
                //10s后消失（10s内持续不卡顿就不会显示）
                mMainHandler?.sendEmptyMessageDelayed(WHAT_HIDE_PROGRESS_VIEW, 10000)
            }
        }
    }
    fun destroy() {
        // Passing null removes every queued message, so no hide fires after teardown.
        mMainHandler?.removeCallbacksAndMessages(null)
        mMainHandler = null
    }

    interface OnActionListener {
        //点击纠正进度
        fun onCorrentProgress()
    }
    companion object {
        const val WHAT_HIDE_PROGRESS_VIEW = 1001
        const val TRIGGER_THRESHOLD = 10000*3
    }
}
