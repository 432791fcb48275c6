/*
 * A full-size loading overlay for the spoken English question, with a looping Lottie spinner and
 * an optional close button. The loading image is sized from the screen when the view inflates.
 * show switches the overlay, the close button and the spinner together. Tapping close hides the
 * overlay and then notifies the listener registered through setOnClickLoadingListener.
 */
package com.soldador.newgrouplive.ui.interaction.englishdialog

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

/**
 * 英语对话语音题：loading 界面
 */
class EnglishVoiceLoadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    var animator: ValueAnimator? = null
    var mListener: OnClickLoadingListener? = null
    val TAG: String = "英语对话语音题"
    init {
        initView(context)
        initListener()
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_dialog_english_voice_layout, this)
        val width = ScreenDisplayUtil.screenWidthPx(context)
        val height = ScreenDisplayUtil.screenHeightPx(context)
        // The image ends up half the screen height tall and, after the width is set again below,
        // half the screen width wide. A 1920×1080 screen gives 960×540.
        var params = findViewById<ImageView>(R.id.iv_load_english_voice)?.layoutParams
        params?.width = height/2
        params?.height = height/2
        params = findViewById<ImageView>(R.id.iv_load_english_voice)?.layoutParams
        params?.width =  width/2
    }

    private fun initListener(){
        // The overlay is hidden before closeLoading runs, so the listener sees it already gone.
        // With no listener set, only the hide happens.
        findViewById<ImageView>(R.id.iv_close_loading)?.setOnClickListener {
            show(false)
            mListener?.closeLoading()
        }
    }

    /**
     * showClose defaults to false, and null also counts as false, so the close button appears only
     * when true is passed. Hiding cancels the spinner and rewinds it to frame 0, so the next show
     * starts from the beginning.
     */
    fun show(isShow: Boolean, showClose: Boolean? = false){
        findViewById<RelativeLayout>(R.id.rl_rootview_edl)?.visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_close_loading)?.visibility = if (showClose == true) View.VISIBLE else View.GONE
        if (isShow){
            findViewById<LottieAnimationView>(R.id.progress_english_voice)?.playAnimation()
        }else{
            findViewById<LottieAnimationView>(R.id.progress_english_voice)?.cancelAnimation()
            findViewById<LottieAnimationView>(R.id.progress_english_voice)?.progress = 0f
        }
    }

    fun isShowLoading(): Boolean{
        // Reads the root's visibility, which only show and the close tap change.
        return  findViewById<RelativeLayout>(R.id.rl_rootview_edl).visibility == View.VISIBLE
    }

    fun setOnClickLoadingListener(listener: OnClickLoadingListener?){
        mListener = listener
    }
    /**
     * Called only when the user taps close, not when show(false) is called directly.
     */
    interface OnClickLoadingListener{
         fun closeLoading()
    }
}
