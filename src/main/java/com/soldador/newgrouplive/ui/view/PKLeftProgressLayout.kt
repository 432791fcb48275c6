/*
 * Inflates a pad or phone layout for the left side of a PK score bar, chosen by
 * ScreenDisplayUtil.isPad, and lets callers set the bar's maximum and value.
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

class PKLeftProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val TAG = PKLeftProgressLayout::class.java.simpleName
    private val PROGRESS_MAX = 100

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        if (ScreenDisplayUtil.isPad(context)) {
            NGLog.d(TAG,"左侧PK进度 pad 模式")
            LayoutInflater.from(context).inflate(R.layout.newlive_pk_left_progress_pad, this)
        } else {
            NGLog.d(TAG,"左侧PK进度 mobile 模式")
            LayoutInflater.from(context).inflate(R.layout.newlive_pk_left_progress, this)
        }
    }

    /**
     * Called without an argument, the maximum is 100, so progress values read as percentages.
     */
    fun setMax(max : Int = PROGRESS_MAX) {
        findViewById<ProgressBar>(R.id.progress_bar)?.run {
            setMax(max)
        }
    }

    /**
     * The value goes to secondaryProgress, not progress, so the secondary track of the inflated
     * bar shows the score.
     */
    fun setProgress(progress : Int) {
        val bar = findViewById<ProgressBar>(R.id.progress_bar)
        findViewById<ProgressBar>(R.id.progress_bar).secondaryProgress = progress
    }

}
