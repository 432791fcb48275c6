/*
 * A layout holding two stacked AxxVideoView instances that take turns: one is shown in front while
 * the other is free for the next segment. Each view's isFront flag records which one is shown.
 * Swapping moves the flag, raises the new front view and clears the old one's screen. The lookup
 * methods read these flags and fall back to the first view when they do not settle the answer.
 * Both views are created lazily and added to the layout when videoViewList is first read.
 */
package com.renvitix.alivideo.mult

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.alivideo.AxxVideoView
import com.renvitix.alivideo.ext.SurfaceType

class RecyclerAxxPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val axxVideoView1: AxxVideoView by lazy {
        createAxxVideoView(context, 0)
    }
    private val axxVideoView2: AxxVideoView by lazy {
        createAxxVideoView(context, 1)
    }

    /**
     * The first read adds both views as children in order and then makes view 1 the front one.
     */
    val videoViewList: MutableList<AxxVideoView> by lazy {
        val viewList = mutableListOf<AxxVideoView>()
        addView(axxVideoView1)
        addView(axxVideoView2)
        viewList.add(axxVideoView1)
        viewList.add(axxVideoView2)
        showCurrentVideoView(axxVideoView1)
        viewList
    }

    // Kotlin callers also use the Java accessor form of this property.
    @JvmName("videoViewListOf") fun getVideoViewList() = videoViewList


    /**
     * index becomes viewIndex, so the two views carry indices 0 and 1; each renders to a
     * TextureView.
     */
    private fun createAxxVideoView(context: Context, index: Int): AxxVideoView {
        val playerView = AxxVideoView(context).apply {
            aliPlayer.config = aliPlayer.config.apply {
                //进度回调的时间间隔，单位毫秒
                mPositionTimerIntervalMs = 50
                //网络超时时间，单位毫秒
                mNetworkTimeout = 15000
                //网络超时重试次数
                mNetworkRetryCount = 2
            }
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )

            viewIndex = index
            setSurfaceType(SurfaceType.TEXTURE_VIEW)
        }
        return playerView
    }

    /***将指定控件切换为展示控件*/
    fun showCurrentVideoView(videoView: AxxVideoView) {
        //非展示控件才需切换
        if (!videoView.isFront) {
            // The target is chosen by the flags, not by videoView itself: a hidden view 1 always
            // becomes front, otherwise view 2 does.
            when {
                !axxVideoView1.isFront -> {
                    //控件1为隐藏控件时
                    axxVideoView1.isFront = true
                    axxVideoView1.bringToFront()
                    axxVideoView2.isFront = false
                    axxVideoView2.clearScreen()
                }
                else -> {
                    axxVideoView2.isFront = true
                    axxVideoView2.bringToFront()
                    axxVideoView1.isFront = false
                    axxVideoView1.clearScreen()
                }
            }
        }
    }

    /***获取下一个可以选择的view*/
    fun getNextAvailableViewIndex(): Int {
        // Returns the index of the first view not in front; if both are front, view 1's index is
        // returned.
        return when {
            !axxVideoView1.isFront -> {
                axxVideoView1.viewIndex
            }
            !axxVideoView2.isFront -> {
                axxVideoView2.viewIndex
            }
            else -> {
                axxVideoView1.viewIndex
            }
        }
    }


    /***获取当前展示的videoView索引*/
    fun getFrontViewIndex(): Int {
        // Returns the index of the first view marked front, or view 1's index if neither is.
        return when {
            axxVideoView1.isFront -> {
                axxVideoView1.viewIndex
            }
            axxVideoView2.isFront -> {
                axxVideoView2.viewIndex
            }
            else -> {
                axxVideoView1.viewIndex
            }
        }
    }


    /***获取当前显示的VideoView*/
    fun getFrontVideoView(): AxxVideoView {
        // Same rule as getFrontViewIndex, but returns the view itself.
        return when {
            axxVideoView1.isFront -> {
                axxVideoView1
            }
            axxVideoView2.isFront -> {
                axxVideoView2
            }
            else -> {
                axxVideoView1
            }
        }
    }

    /***获取下一个可以使用的VideoView*/
    fun getNextAvailableView(): AxxVideoView {
        // Same rule as getNextAvailableViewIndex, but returns the view itself.
        return when {
            !axxVideoView1.isFront -> {
                axxVideoView1
            }
            !axxVideoView2.isFront -> {
                axxVideoView2
            }
            else -> {
                axxVideoView1
            }
        }
    }

    companion object {
        private const val TAG = "RecyclerAxxPlayer"
    }
}
