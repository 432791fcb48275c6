/*
 * Mirrors the left PK bar for the right side: it inflates the pad layout when
 * ScreenDisplayUtil.isPad reports a pad and the phone layout otherwise, then exposes the bar's
 * maximum and value.
 */
package com.soldador.newgrouplive.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

class PKRightProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val TAG = PKRightProgressLayout::class.java.simpleName
    private val PROGRESS_MAX = 100

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        if (ScreenDisplayUtil.isPad(context)) {
            NGLog.d(TAG,"右侧PK进度 pad 模式")
            LayoutInflater.from(context).inflate(R.layout.newlive_pk_right_progress_pad, this)
        } else  {
            NGLog.d(TAG,"右侧PK进度 mobile 模式")
            LayoutInflater.from(context).inflate(R.layout.newlive_pk_right_progress, this)
        }
    }

    /**
     * Defaults to 100; the ?. call skips it if progress_bar is not found in the inflated layout.
     */
    fun setMax(max : Int = PROGRESS_MAX) {
        findViewById<ProgressBar>(R.id.progress_bar)?.run {
            setMax(max)
        }
    }

    /**
     * Writes secondaryProgress, so the secondary track carries the value, as on the left bar.
     */
    fun setProgress(progress : Int) {
        findViewById<ProgressBar>(R.id.progress_bar).secondaryProgress = progress
    }
}
