/*
 * Shows the result screen for an English dialog voice question and then hides itself. setData
 * parses the score and coin strings, fills the score, hint and diamond texts, and calls
 * initAnimation. initAnimation picks an animation file by score and, for scores above 80, plays a
 * background sound. After 560 ms, three alpha animations of 480 ms run, and 500 ms after the
 * diamond one ends the root is hidden and the stored listener is notified. Both delayed runnables
 * are posted on fl_hint_red, so release removes them from that view, stops animations, hides the
 * texts and destroys the player.
 */
package com.soldador.newgrouplive.ui.interaction.englishdialog

import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.service.entity.EnglishEvaluateEntity
import com.soldador.newgrouplive.ui.impl.AbsAnimationListener
import com.soldador.newgrouplive.utils.ViewAnimationUtil
import com.brararel.player.IPlayerView
import kotlinx.android.synthetic.main.newlive_view_evaluate_dialog_result.view.*

/**
 * 英语对话语音题结果页
 */
class EvaluateDialogResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : RelativeLayout(context, attrs, defStyleAttr) {
    val TAG = "英语对话语音题"
    // The player is created lazily on first access, so release creates one just to destroy it when
    // no score above 80 was shown.
    private val mNavPlayer: IPlayerView? by lazy { IPlayerView(context) }
    private var mAiScore: Int = 0//AI评分
    private var mDiamond: Int = 0//钻石
    internal var mListener: AnimatorListenerAdapter? = null
    // Nullable, but setData always assigns a non-null value, defaulting to false.
    private var mRewardedFlag: Boolean? = false
    private var mStartRunnable: Runnable? = null
    private var mEndRunnable: Runnable? = null
    init {
        initView(context)
        initAnimator()
        initTypeface()
    }

    private fun initTypeface() {
        val mTypeface = Typeface.createFromAsset(context.assets,"font/Linotte-Bold.ttf");

        tv_result_score?.typeface = mTypeface
        tv_result_hint_red?.typeface = mTypeface
        tv_result_diamond_red?.typeface = mTypeface
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_view_evaluate_dialog_result, this)
    }

    /**
     * 设置数据
     */
    fun setData(result: EnglishEvaluateEntity?, listener: AnimatorListenerAdapter) {
        val voiceTalkAvgScore = result?.voiceTalkAvgScore ?: "0"
        val coinsCount = result?.coinsCount ?: "0"
        // A non-numeric score or coin string is taken as 0. A
        // null result falls back to "0", so both values become 0.
        mAiScore = voiceTalkAvgScore.toIntOrNull() ?: 0
        mDiamond = coinsCount.toIntOrNull() ?: 0
        mRewardedFlag = result?.rewardedFlag ?: false

        showRootView(true)
        tv_result_score?.text = voiceTalkAvgScore

        // The threshold is strictly above 30: a score of 31 gets the ED45A9 stroke and FFF500 hint
        // color, while 30 gets 5F7DFF and white.
        tv_result_score?.setNewLiveStrokeColor(if (mAiScore>30) context.resources.getColor(R.color.newlive_color_ED45A9) else context.resources.getColor(R.color.newlive_color_5F7DFF))
        // A comment from the result takes precedence, and the score-based hint is used only when
        // it is null.
        tv_result_hint_red?.text = result?.comment ?: getTextHInt()
        tv_result_hint_red?.setTextColor(ContextCompat.getColor(context, if (mAiScore>30) R.color.newlive_color_FFF500 else R.color.newlive_white))
        // An already rewarded result shows a toast and "+0" whatever coinsCount holds, so 15 coins
        // would still display "+0".
        if(mRewardedFlag == true){
            context.toastCenter(context.getResources().getString(R.string.newlive_english_dialog_dimond_rewarded))
            tv_result_diamond_red?.text = "+0"
        }else{
            tv_result_diamond_red?.text = "+$mDiamond"
        }
        initAnimation(mAiScore, listener)
    }

    // 评分文本提示
    private fun getTextHInt(): String {
        // Bands: 0 gives fighting, 1 to 30 good, 31 to 80 well done, and everything else,
        // including scores above 80 and negative scores, gives excellent.
        return if (mAiScore==0) {
            context.resources.getString(R.string.newlive_english_dialog_fighting)
        }else if (mAiScore in 1..30) {
            context.resources.getString(R.string.newlive_evaluate_good)
        } else if (mAiScore in 31..80) {
            context.resources.getString(R.string.newlive_evaluate_well_done)
        } else {
            context.resources.getString(R.string.newlive_evaluate_excellent)
        }
    }

    @SuppressLint("WrongThread")
    private fun initAnimation(score: Int,listener: AnimatorListenerAdapter) {

        // The sound threshold (80) differs from the animation threshold (30), so a score of 50
        // plays the excellent animation without the sound.
        if (score > 80) {
            mNavPlayer?.reCreate("newlive_english_dialog_bgm")
            mNavPlayer?.play()
        }

        result_view_edr?.setAnimation(if (score>30) "newlive_english_dialog_result_excellent.json" else "newlive_english_dialog_result_good.json")
        result_view_edr?.playAnimation()
        // Stored in a field so the end runnable, which runs later, can notify it.
        mListener = listener

        //延迟执行动画
        mStartRunnable = Runnable {
            ViewAnimationUtil.with().alphaView(tv_result_diamond_red,480,0f,1f,object :AbsAnimationListener(){
                override fun onAnimationEnd(animation: Animation) {
                    tv_result_diamond_red?.visibility = View.VISIBLE
                    mEndRunnable = Runnable {
                        ReportLog.log(TAG,"结果页动画结束")
                        showRootView(false)
                        // Passes null as the Animator, so listeners must not rely on that
                        // argument.
                        mListener?.onAnimationEnd(null)
                    }
                    fl_hint_red?.postDelayed(mEndRunnable,500)
                }
            })
            ViewAnimationUtil.with().alphaView(tv_result_hint_red,480,0f,1f,object :AbsAnimationListener(){
                override fun onAnimationEnd(animation: Animation) {
                    tv_result_hint_red?.visibility = View.VISIBLE
                }
            })
            ViewAnimationUtil.with().alphaView(tv_result_score,480,0f,1f,object :AbsAnimationListener(){
                override fun onAnimationEnd(animation: Animation) {
                    tv_result_score?.visibility = View.VISIBLE
                }
            })
        }
        // Posting on fl_hint_red ties the runnable to that view's handler, which is why release
        // removes it from the same view.
        fl_hint_red?.postDelayed(mStartRunnable,560)

    }

    private fun initAnimator() {
    }
    private fun clearAnimator() {
        // Resets progress to the first frame and then cancels, leaving the animation at its start.
        result_view_edr?.progress = 0f
        result_view_edr?.cancelAnimation()
        tv_result_hint_red?.clearAnimation()
        tv_result_score?.clearAnimation()
        tv_result_diamond_red?.clearAnimation()

    }
    internal fun showRootView(isShow: Boolean){
        fl_rootview_red?.visibility = if (isShow) View.VISIBLE else View.GONE
    }
    /**
     * 释放资源
     */
    fun release(){
        // Animations are stopped first, then pending runnables are removed, so the end runnable
        // cannot hide the view or call the listener after release.
        clearAnimator()
        fl_hint_red?.removeCallbacks(mStartRunnable)
        fl_hint_red?.removeCallbacks(mEndRunnable)
        tv_result_diamond_red?.visibility = View.INVISIBLE
        tv_result_hint_red?.visibility = View.INVISIBLE
        tv_result_score?.visibility = View.INVISIBLE
        mNavPlayer?.destroy()
        NGLog.d(TAG,"释放结果页资源")
        showRootView(false)
    }
}
