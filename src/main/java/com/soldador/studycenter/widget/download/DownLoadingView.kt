/*
 * Builds a small centered indicator that stacks a circular progress bar above a line of text. Both
 * children are created lazily, and the init block reads them in order, so the bar is added first
 * and sits above the text. Callers then update progressBar and tvDisplay directly.
 */
package com.soldador.studycenter.widget.download

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.soldador.studycenter.R
import com.solvadex.utils.TypeValue

/**
 * des:带进度条和下载进度的正在下载视图
 */
class DownLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val progressBar by lazy { addProgressBar() }
    val tvDisplay by lazy { addDispalyProgress() }


    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // Reading each lazy property here is what creates and adds its child, so swapping these
        // two lines would put the text above the bar.
        progressBar.visibility = View.VISIBLE
        tvDisplay.visibility = View.VISIBLE
    }


    /**
     * Each call adds another bar as a child, and the lazy progressBar property runs it only once;
     * the bar's max is set to 100.
     */
    fun addProgressBar(): CircularProgressBar {
        val progressBar = CircularProgressBar(context)
        progressBar.layoutParams = ViewGroup.LayoutParams(TypeValue.dp2px(18f), TypeValue.dp2px(18f))
        progressBar.max = 100
        addView(progressBar)
        return progressBar
    }

    fun addDispalyProgress(): TextView {
        val dispalyProgress = TextView(context)
        dispalyProgress.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dispalyProgress.textSize = 12f
        dispalyProgress.text = resources.getString(R.string.studycenter_click_pause)
        addView(dispalyProgress)
        return dispalyProgress
    }

}
