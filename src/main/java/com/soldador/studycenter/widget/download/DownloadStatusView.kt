/*
 * Shows one control at a time for a download state: a download button, a waiting label, a progress
 * view, a continue button for a paused download, or a completed button. Each control is built and
 * added the first time its state is requested. changeView makes the chosen child visible and hides
 * every other visible child. Clicks on each control go to the registered OnDownloadStatusListener
 * along with the clicked view.
 */
package com.soldador.studycenter.widget.download

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldador.studycenter.R
import com.solvadex.utils.TypeValue

/**
 * des:下载，等待，下载完成等页面变化
 */

class DownloadStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Each click handler reads this field when the click happens, so a listener set after the
     * controls exist still receives their clicks.
     */
    private var onListener: OnDownloadStatusListener? = null

    val btDownload by lazy { addInitView() }
    val tvWait by lazy { addWaitingView() }
    val btPauseload by lazy { addPauseView() }
    val btOpen by lazy { downloadCompletedView() }
    val loadingView by lazy { addDownloadingView() }


    init {
        // Only the download button is built here; the other controls join the layout on their
        // first changeView call.
        changeView(NONE_DOWNLOAD)
    }

    /**
     * Reading the lazy property inside a branch creates and adds that view before innerInVisible
     * scans the children, so a first-time view is part of the scan. A status outside the five
     * constants matches no branch and leaves the display unchanged.
     */
    fun changeView(downloadStatus: Int) {
        when (downloadStatus) {
            NONE_DOWNLOAD -> {
                innerInVisible(btDownload)
            }
            DOWNLOAD_SUCCESS -> {
                innerInVisible(btOpen)
            }
            DOWNLOADING -> {
                innerInVisible(loadingView)
            }
            WAITING -> {
                innerInVisible(tvWait)
            }
            PAUSE -> {
                innerInVisible(btPauseload)
            }

        }
    }

    /**
     * Only VISIBLE and GONE are swapped, so a child set to INVISIBLE stays that way whether or not
     * it is chosen. New children start visible: for example, calling changeView(WAITING) after
     * init keeps the new tvWait shown and moves btDownload from VISIBLE to GONE.
     */
    private fun innerInVisible(visibleView: View) {

        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt == visibleView) {
                if (childAt.visibility == View.GONE) {
                    childAt.visibility = View.VISIBLE
                }
            } else {
                if (childAt.visibility == View.VISIBLE) {
                    childAt.visibility = View.GONE
                }

            }
        }
    }

    //初始化文本
    private fun addInitView(): TextView {
        val initTxt = TextView(context)
        initTxt.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TypeValue.dp2px(24f))
        initTxt.gravity = Gravity.CENTER
        // The tag holds the status constant this control stands for.
        initTxt.tag = NONE_DOWNLOAD
        initTxt.textSize = 12f
        initTxt.setTextColor(resources.getColor(R.color.white))
        initTxt.background = resources.getDrawable(R.drawable.shape_bg_radio14_green_)
        initTxt.text = resources.getString(R.string.studycenter_download)
        initTxt.setOnClickListener {
            onListener?.downloadClick(it)
        }
        addView(initTxt)
        return initTxt
    }

    //下载中
    private fun addDownloadingView(): DownLoadingView {
        // Unlike the text controls, this view gets no tag, and any click on it goes to
        // loadingClick.
        val downLoadingView = DownLoadingView(context)
        downLoadingView.setOnClickListener {
            onListener?.loadingClick(it)
        }
        addView(downLoadingView)
        return downLoadingView
    }

    //等待中
    private fun addWaitingView(): TextView {
        // No layout params are set, so addView gives this label the layout's default size.
        val tvWaitting = TextView(context)
        tvWaitting.tag = WAITING
        tvWaitting.textSize = 12f
        tvWaitting.setTextColor(resources.getColor(R.color.studycenter_lesson_green_bg))
        tvWaitting.text = resources.getString(R.string.studycenter_waiting)
        tvWaitting.setOnClickListener {
            onListener?.waitClick(it)
        }
        addView(tvWaitting)
        return tvWaitting
    }

    //暂停中
    private fun addPauseView(): TextView {

        val btPausing = TextView(context)
        btPausing.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TypeValue.dp2px(24f))
        btPausing.gravity = Gravity.CENTER
        btPausing.tag = PAUSE
        // setWidth and setHeight fix the TextView at 72 by 24 dp, in place of the match-parent
        // width set above.
        btPausing.width = TypeValue.dp2px(72f)
        btPausing.height = TypeValue.dp2px(24f)
        btPausing.textSize = 12f
        btPausing.setTextColor(resources.getColor(R.color.white))
        btPausing.background = resources.getDrawable(R.drawable.shape_bg_radio14_green_)
        btPausing.text = resources.getString(R.string.studycenter_continue_download)
        btPausing.setOnClickListener {
            onListener?.pauseClick(it)
        }
        addView(btPausing)
        return btPausing
    }

    //下载完成
    private fun downloadCompletedView(): TextView {
        val initTxt = TextView(context)
        initTxt.gravity = Gravity.CENTER
        initTxt.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TypeValue.dp2px(24f))
        initTxt.tag = DOWNLOAD_SUCCESS
        initTxt.width = TypeValue.dp2px(72f)
        initTxt.height = TypeValue.dp2px(24f)
        initTxt.textSize = 12f
        initTxt.setTextColor(resources.getColor(R.color.studycenter_text_222222))
        initTxt.background = resources.getDrawable(R.drawable.shape_bg_radio14_gray)
        initTxt.text = resources.getString(R.string.studycenter_donwload_complited)
        initTxt.setOnClickListener {
            onListener?.openClick(it)
        }
        addView(initTxt)
        return initTxt

    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being forwarded.
     */
    fun setOnStatusClickListener(onListener: OnDownloadStatusListener?) {
        this.onListener = onListener
    }

    /**
     * These are the status codes that changeView accepts and that the tags on the text controls
     * carry.
     */
    companion object DownloadStatus {
        //初始状体
        const val NONE_DOWNLOAD = 0
        //下载成功
        const val DOWNLOAD_SUCCESS = 2
        //下载中
        const val DOWNLOADING = 3
        //等待中
        const val WAITING = 4
        //暂停中
        const val PAUSE = 5
    }
}
