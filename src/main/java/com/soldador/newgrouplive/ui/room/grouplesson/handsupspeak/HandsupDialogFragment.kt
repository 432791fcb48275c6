/*
 * Shows the result of on-stage speaking: a diamond count, an optional like count and a Lottie
 * animation. setData stores the counts before loadDatas renders them. initView inflates the layout
 * and caches the views, and onResume stretches the window to full screen. disDialog resets the
 * counts, stops the animations and dismisses the dialog.
 */
package com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.dialog.BaseDialogFragment
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * @Description: 上台发言结果
 */
class HandsupDialogFragment : BaseDialogFragment() {

    var mTvDiamond: TextView? = null
    var mTvLike: TextView? = null
    /**
     * loadDatas reads these counts, so setData has to be called before it runs.
     */
    var mDiamond: Int = 0
    var mLike: Int = 0
    var mHandsupResult:LottieAnimationView ?= null

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Touching outside does not close the dialog, so disDialog is the way to close it.
        dialog?.setCanceledOnTouchOutside(false)
        val view = inflater?.let { XMLParseInstrumentation.inflate(it, R.layout.newlive_dialog_handsup_result, container, false) } as ViewGroup
        mTvDiamond = view.findViewById(R.id.tv_handsup_result_diamond)
        mTvLike = view.findViewById(R.id.tv_handsup_result_like)
        mHandsupResult = view.findViewById(R.id.handsup_result_give_like)
        return view
    }

    override fun loadDatas() {
        mTvDiamond?.let { setanimator(it)}
        mTvLike?.let { setanimator(it)}
        mHandsupResult?.isHardwareAccelerated
        mHandsupResult?.setAnimation("newlive_handsup_result.json")
        // The diamond line is always written, so 0 shows as "+ 0". The like line is set and made
        // visible only when the count is positive: 3 gives "+ 3", while 0 leaves the layout's own
        // visibility.
        mTvDiamond?.text = "+ $mDiamond"
        if(mLike > 0) {
            mTvLike?.text = "+ $mLike"
            mTvLike?.visibility = View.VISIBLE
        }
        mHandsupResult?.playAnimation()
    }

    private fun setanimator(tv: View) {
        // Each view fades from alpha 0 to 1 and scales from 0 to 1 on both axes at the same time,
        // over 1000 ms.
        var animator: ObjectAnimator = ObjectAnimator.ofFloat(tv, "alpha", 0F, 1F)
        var animatorY: ObjectAnimator = ObjectAnimator.ofFloat(tv, "scaleY", 0F, 1F)
        var animatorX: ObjectAnimator = ObjectAnimator.ofFloat(tv, "scaleX", 0F, 1F)
        var aniSet: AnimatorSet = AnimatorSet()
        aniSet.setDuration(1000)
        aniSet.playTogether(animator, animatorX, animatorY)
        aniSet.start()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let { window ->
            window.attributes.apply {
                // On every resume the window is sized to the screen's pixel width and height, and
                // the transparent background is applied again.
                width = ScreenDisplayUtil.screenWidthPx(context!!)
                height = ScreenDisplayUtil.screenHeightPx(context!!)
            }
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    }

    /**
     * Server error events are ignored by this dialog.
     */
    override fun handleServerErrorEvent(serverErrorEvent: ServerErrorEvent) {

    }

    /**
     * data becomes the diamond count and to becomes the like count.
     */
    fun setData(data: Int, to: Int) {
        mDiamond = data
        mLike = to
    }

    fun disDialog() {
        // Counts are zeroed so a reused instance shows nothing stale unless setData is called
        // again.
        mDiamond = 0
        mLike = 0
        mTvDiamond?.clearAnimation()
        mTvLike?.clearAnimation()
        mHandsupResult?.cancelAnimation()
        // Dismisses even after the host's state has been saved, at the cost of that dismissal
        // possibly not being restored.
        dismissAllowingStateLoss()
    }
}
