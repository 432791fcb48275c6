/*
 * Draws a placeholder over an assistant video area: an icon and a caption inside rootCover,
 * restyled for big or small class rooms and for the live, network and playback state. Every method
 * reads the RoomModel singleton at call time rather than caching it, so the room mode and status
 * must be set before the view is built or a method is called. initView fixes the background and
 * text color, and for small class a smaller caption and a 32 dp icon. The later methods only swap
 * the icon, the caption and visibility. The outer view is made visible only by liveEnd,
 * setPlayBackStyle and a lost network.
 */
package com.soldador.newgrouplive.ui.room.cover

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

class AssistantCover : ConstraintLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * Both constructors route here. Inflating with this as root attaches the layout's views
     * directly under this view, so the findViewById calls search that tree.
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_assistant_cover_layout, this)
        if (RoomModel.getInstance().roomMode.isBigClass) {
            findViewById<RelativeLayout>(R.id.rootCover)?.background =
                ContextCompat.getDrawable(context, R.drawable.newlive_shape_class_bg9)
            findViewById<TextView>(R.id.mTxtAssistant).setTextColor(resources.getColor(R.color.newlive_color_999999))
        } else {
            findViewById<RelativeLayout>(R.id.rootCover)?.background =
                ContextCompat.getDrawable(context, R.drawable.newlive_smallclass_cover_8dp)
            findViewById<TextView>(R.id.mTxtAssistant).setTextColor(resources.getColor(R.color.newlive_color_80FFFFFF))
            findViewById<TextView>(R.id.mTxtAssistant).textSize = 10f
            val mImgAssistant = findViewById<ImageView>(R.id.imgAssistant)
            // This edits the existing params in place. It runs in the constructor, before the
            // first layout pass.
            mImgAssistant.layoutParams.height = ScreenDisplayUtil.dip2px(context, 32f)
            mImgAssistant.layoutParams.width = ScreenDisplayUtil.dip2px(context, 32f)
        }
    }


    fun onBigClassStyle() {
        // UN_LIVE shows a closed-camera icon with the not-open text. Any other status shows the
        // loading icon and the video-loading text.
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.UN_LIVE) {
            findViewById<ImageView>(R.id.imgAssistant)?.setImageResource(R.drawable.ic_camera_close)
            findViewById<TextView>(R.id.mTxtAssistant)?.text =
                resources.getString(R.string.newlive_teacher_not_open_camera)
        } else {
            findViewById<ImageView>(R.id.imgAssistant)?.setImageResource(R.drawable.ic_assert_loading)
            findViewById<TextView>(R.id.mTxtAssistant)?.text =
                resources.getString(R.string.newlive_video_loading)
        }
    }

    fun onSmallClassStyle() {
        if (RoomModel.getInstance().liveStatusMode == LiveStatusMode.UN_LIVE) {
            //小班课
            findViewById<ImageView>(R.id.imgAssistant)?.setImageResource(R.drawable.icon_camera_close_small)
            findViewById<TextView>(R.id.mTxtAssistant)?.text =
                resources.getString(R.string.newlive_teacher_not_open_camera)
        } else {
            findViewById<ImageView>(R.id.imgAssistant)?.setImageResource(R.drawable.ic_assert_loading_small)
            findViewById<TextView>(R.id.mTxtAssistant)?.text =
                resources.getString(R.string.newlive_video_loading)
        }
    }

    /**
     * @param isTrue 是否隐藏背景图
     */
    fun hideAssistBg(isTrue: Boolean) {
        // Showing the cover always resets it to the loading icon and the generic loading text for
        // the room mode. It does not touch the caption's visibility, so a caption hidden by
        // liveEnd or netConnect stays hidden.
        if (isTrue) {
            findViewById<RelativeLayout>(R.id.rootCover)?.visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rootCover)?.visibility = View.VISIBLE
            if (RoomModel.getInstance().roomMode.isBigClass) {
                findViewById<ImageView>(R.id.imgAssistant)?.setImageResource(R.drawable.ic_assert_loading)
                findViewById<TextView>(R.id.mTxtAssistant)?.text =
                    resources.getString(R.string.newlive_loading)
            } else {
                findViewById<ImageView>(R.id.imgAssistant)?.setImageResource(R.drawable.ic_assert_loading_small)
                findViewById<TextView>(R.id.mTxtAssistant)?.text =
                    resources.getString(R.string.newlive_loading)
            }
        }
    }

    /**
     * 下课状态
     */
    fun liveEnd() {
        // This forces both the outer view and rootCover visible, since earlier calls may have
        // hidden either. Big class shows only the end icon. Small class shows the closed-camera
        // icon and makes the close-camera caption visible again.
        visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rootCover)?.visibility = View.VISIBLE
        if (RoomModel.getInstance().roomMode.isBigClass) {
            findViewById<ImageView>(R.id.imgAssistant)?.setImageResource(R.drawable.icon_big_live_end)
            findViewById<TextView>(R.id.mTxtAssistant)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.imgAssistant)?.setImageResource(R.drawable.icon_camera_close_small)
            findViewById<TextView>(R.id.mTxtAssistant)?.text =
                resources.getString(R.string.newlive_teacher_close_camera)
            findViewById<TextView>(R.id.mTxtAssistant)?.visibility = View.VISIBLE
        }
    }

    fun showLoadingStatusIcon() {
        // This acts only when siteLive is true. A missing roomStatus is treated as not ended, so
        // the cover shows loading.
        if (RoomModel.getInstance().siteLive) {
            val entity = RoomModel.getInstance().roomStatus
            if (entity == null || !entity.isLiveEnd()) {
                hideAssistBg(false)
            } else {
                liveEnd()
            }
        }
    }

    fun setPlayBackStyle() {
        // A transparent color replaces the room-mode background from initView. Both children are
        // made visible because liveEnd or netConnect may have hidden them.
        findViewById<RelativeLayout>(R.id.rootCover)?.setBackgroundColor(resources.getColor(R.color.newlive_transparent))
        findViewById<ImageView>(R.id.imgAssistant)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.mTxtAssistant)?.visibility = View.VISIBLE
        // hideAssistBg(false) writes the generic loading text, so the fixed caption literal must
        // be set after it.
        hideAssistBg(false)
        findViewById<TextView>(R.id.mTxtAssistant).text = "视频加载中"
        visibility = View.VISIBLE
    }

    fun netConnect(isNetConnect: Boolean) {
        // On a lost network the cover is forced visible with the loading icon; big class also sets
        // the loading caption, and small class hides the caption. On a connected network only
        // rootCover is hidden, and the outer view's visibility is left as it was.
        if (RoomModel.getInstance().roomMode.isBigClass) {
            if (!isNetConnect) {
                visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rootCover)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgAssistant)?.setImageResource(R.drawable.ic_assert_loading)
                findViewById<TextView>(R.id.mTxtAssistant)?.text =
                    resources.getString(R.string.newlive_loading)
            } else {
                findViewById<RelativeLayout>(R.id.rootCover)?.visibility = View.GONE
            }
        } else {
            if (!isNetConnect) {
                visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rootCover)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgAssistant)?.setImageResource(R.drawable.ic_assert_loading_small)
                findViewById<TextView>(R.id.mTxtAssistant)?.visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.rootCover)?.visibility = View.GONE
            }
        }
    }
}
