/*
 * Shows a playback-failure message with an optional retry button, and starts hidden. A block
 * passed to show replaces the stored retry action and reveals the button. Without a block the
 * button is hidden, though the earlier action stays stored.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.callerex.gsl.gsl_saas.R

/**
 * Description: 视频播放失败页面
 */
class GSLPlayerErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr){
    private var mRetryListener: (() -> Unit)? = null
    init {
        View.inflate(context, R.layout.gsl_saas_player_error_view, this)
        initListener()
        visibility = View.GONE
    }
    fun setRetryPlayListener(listener: () -> Unit) {
        mRetryListener = listener
    }
    fun show(reason: Int, block:(() -> Unit)? = null) {
        // A reason of 3 produces the text 视频加载失败(3).
        show("视频加载失败($reason)", block)
    }
    fun show(reason: String, block:(() -> Unit)? = null) {
        visibility = View.VISIBLE
        findViewById<TextView>(R.id.video_error_content).text = reason
        if (block != null) {
            mRetryListener = block
            findViewById<TextView>(R.id.video_error_retry).visibility = View.VISIBLE
        }else {
            findViewById<TextView>(R.id.video_error_retry).visibility = View.GONE
        }
    }

    fun hide() {
        visibility = View.GONE
    }
    fun initListener() {
        // The click runs the current retry action before hiding the view, so if that action calls
        // show again, the hide that follows undoes it.
        findViewById<TextView>(R.id.video_error_retry).setOnClickListener {
            mRetryListener?.invoke()
            visibility = View.GONE
        }
    }
}
