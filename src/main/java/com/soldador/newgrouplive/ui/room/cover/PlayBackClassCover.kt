/*
 * Playback cover that sits over the player and switches between a buffering view and a no-network
 * view. It styles itself once when built, from the room mode and siteLive flag held by the
 * RoomModel singleton, so those need to be set before the view is created. setPlayBackStyle hides
 * the cover container and then shows loading. When showLoading(true) or netConnect(false) shows
 * its panel, it makes the whole view visible and hides the other panel. showLoading(false) hides
 * the whole view, but netConnect(true) only hides the error panel.
 */
package com.soldador.newgrouplive.ui.room.cover

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools
import kotlinx.android.synthetic.main.newlive_mainteacher_playback_cover_layout.view.*

/**
 * 回放布局
 */
class PlayBackClassCover : ConstraintLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_mainteacher_playback_cover_layout, this)
        // There are three looks. A big class on site gets a flat background built by Tools. Any
        // other big class keeps the layout's background and only gets grey text. Other room modes
        // get the 8dp cover drawable and translucent white text.
        if (RoomModel.getInstance().roomMode == Mode.BIG_CLASS) {
            if (RoomModel.getInstance().siteLive) {
                rootCover?.background = Tools.getChatDrawable(context, Color.parseColor("#E9E9E9"), 0f)
            } else {
                tvLiveNotStart?.setTextColor(Color.parseColor("#656D77"))
            }
        } else {
            rootCover?.background = ContextCompat.getDrawable(context, R.drawable.newlive_smallclass_cover_8dp)
            tvLiveNotStart?.setTextColor(resources.getColor(R.color.newlive_color_80FFFFFF))
        }
        lav_load_failed?.isHardwareAccelerated
        // The load-failed animation is loaded by asset file name; nothing here starts playing it.
        lav_load_failed?.setAnimation("newlive_small_class_load_failed.json")

        lav_playback_loading?.isHardwareAccelerated
    }

    fun setPlayBackStyle() {
        if (!RoomModel.getInstance().roomMode.isBigClass) {
            rootCover?.background = ContextCompat.getDrawable(context, R.drawable.newlive_smallclass_cover_8dp)
        }
        // The cover container is hidden so only the loading view shows above the player.
        coverContainer?.visibility = View.GONE
        showLoading(true)
    }

    /**
     * 显示缓冲加载页面,以及加载图
     */
    fun showLoading(isShow: Boolean) {
        if (isShow) {
            visibility = View.VISIBLE
            ll_netWorkError?.visibility = View.GONE
            loadView?.visibility = View.VISIBLE
            ll_small_loadingView?.setBackgroundResource(R.drawable.newlive_small_class_err_bg)
            palyback_loading_text?.setTextColor(resources.getColor(R.color.white))
            lav_playback_loading.playAnimation()
            rootCover?.setBackgroundResource(R.color.newlive_transparent)
        } else {
            visibility = View.GONE
            loadView.visibility = View.GONE
            // The animation is cancelled when the cover is hidden, so it does not keep running
            // while the view is gone.
            lav_playback_loading.cancelAnimation()
        }
    }

    fun netConnect(isNetConnect: Boolean) {
        // Reconnecting only removes the error panel. The view's own visibility and the loading
        // view stay as they were, so showLoading(false) is needed to hide the cover.
        if (isNetConnect) {
            ll_netWorkError.visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            loadView?.visibility = View.GONE
            ll_netWorkError?.visibility = View.VISIBLE
            rootCover?.setBackgroundResource(R.color.newlive_transparent)
            tv_network_error.setTextColor(resources.getColor(R.color.white))
            tv_network_error.background =
                ContextCompat.getDrawable(context, R.drawable.newlive_small_class_err_bg)
            tv_network_error?.text = resources.getString(R.string.newlive_net_not_connect)
            // 12dp of padding on every side is converted to pixels for this screen; the icon gap
            // below uses 4dp the same way.
            val padding: Int = ScreenDisplayUtil.dip2px(context, 12f)
            tv_network_error.setPadding(padding, padding, padding, padding)
            val drawable: Drawable? =
                ContextCompat.getDrawable(context, R.drawable.newlice_small_class_nonet)
            tv_network_error.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            tv_network_error.compoundDrawablePadding = ScreenDisplayUtil.dip2px(context, 4f)
            // TextView.setTextSize with a bare float uses sp, so this is 12sp.
            tv_network_error.textSize = 12f
        }
    }
}
