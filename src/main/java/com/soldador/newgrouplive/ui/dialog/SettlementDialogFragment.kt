/*
 * Shows the group settlement in a full-screen dialog and runs it through a fixed chain of
 * animations. setSettlementResult must supply a PKResultEntity before the view is built, because
 * initView reads mData at once to set the badge image, score text and member list. A status of
 * "1", "2" or "3" starts a zoom, then a shrink that waits 2000 ms, then a looping box shake.
 * Clicking the box plays the opening animation, which replaces the rows in SettlementGroupAdapter
 * with per-member gem entries. When the adapter reports that its animation ended, a sound plays,
 * the coin score is sent as an event and the dialog closes itself 3000 ms later.
 */
package com.soldador.newgrouplive.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.PKResultEntity
import com.soldador.newgrouplive.service.entity.SmallGroupLessonEntity
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.ui.impl.AbsAnimationListener
import com.soldador.newgrouplive.ui.room.adapter.SettlementGroupAdapter
import com.soldador.newgrouplive.ui.room.praise.ScatterFlowersAnimView
import com.soldador.newgrouplive.utils.LiveAudioPlay
import com.soldador.newgrouplive.utils.RecyclerViewSpacesItemDecoration
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools
import com.callerex.gsl.common.utils.getMainHandler

/**
 * des：小组结算界面
 *
 */
class SettlementDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private val TAG = "SettlementDialogFragment"
    /**
     * Result given through setSettlementResult. If it stays null, initData shows only blank text
     * and setGroupTeamInfo leaves the list empty.
     */
    private var mData: PKResultEntity? = null
    private val DELAY_TIME_MILLISECOND = 3000L
    /**
     * Gate for the box-opening animation. startTurnOnBoxLottieAnim runs only while it is true and
     * clears it, BoxTunOnAnimation keeps it false, and only the adapter's animation-end callback
     * sets it back to true.
     */
    private var executeOnce = true
    private var adapter: SettlementGroupAdapter? = null

    private var mRecyclerView: RecyclerView? = null
    private var ivIcon: LottieAnimationView? = null
    private var tvGemTotal: TextView? = null
    private var flFlower: ScatterFlowersAnimView? = null
    private var tvGroupName: TextView? = null
    private var zoomAnim: Animation? = null
    private var shrinkAnim: Animation? = null
    private var flTopAnim: FrameLayout? = null
    private var placeImage: ImageView? = null
    private var liveAudioPlay: LiveAudioPlay? = LiveAudioPlay()//音效播放工具

    /**
     * A single instance is kept so onDestroyView can remove the same pending dismissal that was
     * posted.
     */
    private var runnable = DelayRunnable()

    /**
     * Must be called before the dialog's view is created. It also reorders resultList in place, so
     * resultList must not be null here.
     */
    fun setSettlementResult(pkResultEntity: PKResultEntity) {
        mData = pkResultEntity
        mineMoveToCenterIndex()
    }

    private fun mineMoveToCenterIndex() {
        // Both !! throw if no result or no resultList was set.
        val resultList = mData!!.resultList!!
        val mineEntity = resultList.firstOrNull {
            RoomModel.getInstance().studentId == it.axgStudentId
        }
        // When the current student is in the list, the entry is renamed "我" and put back at the
        // middle. With 5 members and mine at index 0, removal leaves size 4 and it goes back at
        // index 2, the centre of 5. With 4 members it lands at index 1. If no entry matches, the
        // order is unchanged.
        mineEntity?.apply {
            resultList.remove(mineEntity)
            this.studentName = "我"
            resultList.add(resultList.size / 2, mineEntity)
            mData!!.resultList = resultList
        }

    }


    override fun initView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // activity!! throws if the fragment is not attached.
        val layoutId = if (ScreenDisplayUtil.isPad(activity!!)) {
            R.layout.newlive_settlement_fragment_pad
        } else {
            R.layout.newlive_settlement_fragment
        }
        val view = inflater?.inflate(
                layoutId, container, false
        ) as ViewGroup
        mRecyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        ivIcon = view.findViewById<View>(R.id.chest_lottie) as LottieAnimationView
        tvGroupName = view.findViewById(R.id.tv_teamName)
        flTopAnim = view.findViewById<View>(R.id.flTopAnim) as FrameLayout
        tvGemTotal = view.findViewById(R.id.tvIntegralSum)
        flFlower = view.findViewById(R.id.fl_Flower)
        placeImage = view.findViewById(R.id.iv_placeImage)
        // Box clicks reach onClick, but whether they do anything depends on executeOnce.
        ivIcon?.setOnClickListener(this@SettlementDialogFragment)
        // Runs only after every view is bound, since initData and the animations it starts write
        // to them.
        initData()
        return view
    }

    /**
     * Fills the header from mData. The total score shows as "+N" (for example "12" becomes "+12"),
     * while an empty or "0" score leaves the text blank, which later makes BoxTunOnAnimation hide
     * tvGemTotal. The group line joins groupName plus ":" with the result content, and each part
     * drops to empty when missing.
     */
    private fun initData() {
        //根据结果状态初始化界面
        val state = mData?.totalResult?.status
        // A null status skips updateResStateView, so no badge animation or box shake starts.
        state?.apply {
            updateResStateView(this)
        }
        //小组总成绩数量
        val integralSum = mData?.totalResult?.totalScore
        (if (TextUtils.isEmpty(integralSum) || "0" == integralSum) {
            ""
        } else {
            "+$integralSum"
        }).also { tvGemTotal?.text = it }
        adjustTextViewSize()
        //显示我的组名和结果

        "${validGroupName()}${validGroupScore()}".also { tvGroupName?.text = it }
        //初始化小组成员item
        setGroupTeamInfo()
    }


    private fun validGroupName(): String {
        return if (RoomModel.getInstance().groupPkEntity?.groupName.isNullOrEmpty()) {
            ""
        } else "${RoomModel.getInstance().groupPkEntity?.groupName}:"
    }

    private fun validGroupScore(): String {
        return if (mData?.totalResult?.content.isNullOrEmpty()) {
            ""
        } else mData?.totalResult?.content!!
    }

    /**
     * 根据屏幕适配TextView的字体大小
     */
    private fun adjustTextViewSize() {
        // Sizes are in sp: 18 on a pad, 16 otherwise.
        tvGemTotal?.apply {
            val fontSize = if (ScreenDisplayUtil.isPad(mContext)) {
                18f
            } else {
                16f
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        }
    }

    /**
     * Last step of the badge chain, reached from ShrinkAnimation. It hides the placeholder image,
     * re-enables the box that startZoomAnim disabled, and loops the shake animation until the box
     * is clicked.
     */
    private fun startBoxShakingAnim() {
        placeImage?.visibility = View.GONE
        ivIcon?.isEnabled = true
        ivIcon?.isClickable = true
        ivIcon?.background = null
        ivIcon?.clearAnimation()
        ivIcon?.cancelAnimation()
        ivIcon?.setAnimation("newlive_shakebox.json")
        ivIcon?.loop(true)
        ivIcon?.playAnimation()
    }

    /**
     * Sets up a horizontal member list. The left spacing is 24 dp on a pad and 12 dp otherwise,
     * passed to RecyclerViewSpacesItemDecoration under the key "left_decoration".
     */
    private fun setGroupTeamInfo() {
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView?.layoutManager = manager
        adapter = SettlementGroupAdapter()
        val leftDecoration = if (ScreenDisplayUtil.isPad(mContext)) {
            ScreenDisplayUtil.dip2px(mContext, 24f)
        } else {
            ScreenDisplayUtil.dip2px(mContext, 12f)
        }
        val halfWidth = HashMap<String, Any>()
        halfWidth["left_decoration"] = leftDecoration
        mRecyclerView?.addItemDecoration(RecyclerViewSpacesItemDecoration(halfWidth))

        // The group score is handed to the adapter before its rows are set.
        mData?.totalResult?.score?.let { adapter?.setGroupItemScore(it) }
        /**
         * 监听成员动画结束事件，结束后自动消失
         */
        adapter?.setAnimationListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
            }

            // Called by the adapter when the gem animation finishes. This is the only place where
            // executeOnce turns true again.
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                executeOnce = true
                liveAudioPlay?.playFromRawAudioFile(
                        mContext,
                        R.raw.newlive_pk_diamond_down
                ) { mediaPlayer ->
                    NGLog.d(TAG, "------AudioFile Play onCompletion，stopPlay")
                    // The player is stopped once the diamond sound completes.
                    liveAudioPlay?.stopPlay()
                }
                //设置定时器自动消失
                getMainHandler().postDelayed(
                        runnable,
                        DELAY_TIME_MILLISECOND
                )
                // Just before this event, DelayRunnable is posted to dismiss the dialog
                // DELAY_TIME_MILLISECOND (3000 ms) later, while the coin score goes out at once.
                Event.dispatchCustomEvent("action_pk_update_coins_count", mData?.totalResult?.score)
            }
        })
        // Old rows are cleared before the result list is shown.
        adapter?.data?.clear()
        if (mData?.resultList != null) {
            adapter?.setNewData(mData?.resultList)
        }
        mRecyclerView?.adapter = adapter
    }


    //点击宝箱
    private fun startTurnOnBoxLottieAnim() {
        // Only the first click passes. executeOnce is cleared at once, so repeated taps while the
        // box opens are ignored.
        if (executeOnce) {
            NGLog.d(TAG, "点击执行宝箱开启动画，BoxTunOnAnimation #startTurnOnBoxLottieAnim() executeOnce =" + executeOnce)
            executeOnce = !executeOnce
            // Old listeners are removed before BoxTunOnAnimation is added, so only one listener
            // reacts when the non-looping open animation ends.
            ivIcon?.removeAllAnimatorListeners()
            ivIcon?.clearAnimation()
            ivIcon?.loop(false)
            ivIcon?.setAnimation("newlive_openbox.json")
            ivIcon?.addAnimatorListener(BoxTunOnAnimation())
            ivIcon?.playAnimation()
        }
    }

    /**
     * 填充执行钻石动画的成员数据，并禁用宝箱
     */
    private fun startGemLottieAnim() {
        // Reached from BoxTunOnAnimation once the box has opened.
        val resultList = mData?.resultList
        val clickList: MutableList<SmallGroupLessonEntity?>? = ArrayList()
        if (resultList == null || resultList.isEmpty()) {
            NGLog.e(TAG, "startGemLottieAnim resultList==null ")
            ReportLog.error(
                    TAG,
                    "mData?.resultList == null"
            )
            // dismissAllowingStateLoss() still closes once state is saved, so an empty result
            // just closes quietly.
            try {
                dismissAllowingStateLoss()
            } catch (e: Exception) {
            }
            return
        }
        // Each member becomes a new entry with excuteAnim set and only its name and avatar copied.
        // The adapter then receives this new list in place of the result rows.
        resultList.forEach {
            val clickEntity = SmallGroupLessonEntity()
            clickEntity.excuteAnim = true
            clickEntity.studentName = it.studentName
            clickEntity.studentAvatar = it.studentAvatar
            clickList!!.add(clickEntity)
        }
        NGLog.d(TAG, "填充数据执行动画的集合数据 clickList = $clickList")
        adapter?.setNewData(clickList)
        // The box is disabled so it cannot start again.
        ivIcon?.isEnabled = false
    }


    /**
     * 状态更新动画事件操作
     * @param state
     */
    private fun updateResStateView(state: String) {
        // The placeholder image is picked from the group's icon name. If Tools returns null, the
        // image is left as it is.
        val drawableRes = Tools.getPkImgResId(
                RoomModel.getInstance().groupPkEntity?.groupIconName,
                3
        )
        drawableRes?.apply {
            placeImage?.setImageResource(this)
        }
        // Statuses "1", "2" and "3" each start the zoom chain. Any other value only logs, so no
        // box shake follows.
        when (state) {
            "1" -> updateWinStateView()
            "2" -> updateOweStateView()
            "3" -> updateDrawStateView()
            else -> {
                NGLog.d(TAG, "其它状态·····")
            }
        }
    }

    /**
     * 飘花动画状态，图片资源修改,播放音效等
     */
    private fun updateWinStateView() {
        // The win path keeps the box clickable and shows the flower view before zooming.
        ivIcon?.isClickable = true
        ivIcon?.setImageResource(R.drawable.ic_win_bg)
        updateSpreadFlowersAnim(true)
        startZoomAnim()
    }

    /**
     * 状态“2”下图片资源修改,播放音效等
     */
    private fun updateOweStateView() {
        // Unlike the win and draw paths, any running Lottie animation is cancelled and no flowers
        // are shown.
        ivIcon?.isClickable = false
        ivIcon?.cancelAnimation()
        ivIcon?.setImageResource(R.drawable.newlive_continue_bg)
        startZoomAnim()
    }

    /**
     * 平局状态下图片资源修改,播放音效等
     */
    private fun updateDrawStateView() {
        ivIcon?.isClickable = false
        ivIcon?.setImageResource(R.drawable.newlive_ic_draw_bg)
        updateSpreadFlowersAnim(true)
        startZoomAnim()
    }

    /**
     * 替换花瓣动画状态管理
     * @param state
     */
    private fun updateSpreadFlowersAnim(state: Boolean) {
        flFlower?.visibility = if (state) View.VISIBLE else View.GONE
    }

    /**
     * Started by ZoomAnimation. The shrink waits 2000 ms through startOffset before it runs, and
     * its end triggers ShrinkAnimation.
     */
    private fun startShrinkAnim() {

        flTopAnim?.clearAnimation()
        NGLog.d("清空并开启徽章缩放动画")
        shrinkAnim = AnimationUtils.loadAnimation(activity, R.anim.newlive_anim_settlement_shrink)
        shrinkAnim?.startOffset = 2000
        shrinkAnim?.setAnimationListener(ShrinkAnimation())
        flTopAnim?.animation = shrinkAnim
        flTopAnim?.startAnimation(shrinkAnim)
    }

    private fun startZoomAnim() {
        // The settlement sound starts with the zoom and is stopped by ShrinkAnimation when the
        // shrink ends.
        liveAudioPlay?.playFromRawAudioFile(mContext, R.raw.newlive_pk_settlement)
        zoomAnim = AnimationUtils.loadAnimation(activity, R.anim.newlive_anim_settlement_zoom)
        zoomAnim?.setAnimationListener(ZoomAnimation())//放大结束后开启缩放动画
        flTopAnim?.startAnimation(zoomAnim)
        // The box stays disabled during the badge animations until startBoxShakingAnim enables it.
        ivIcon?.isEnabled = false
    }
    
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.chest_lottie -> startTurnOnBoxLottieAnim() //宝箱动画
            else -> {
                NGLog.d("其它Id 事件")
            }
        }
    }

    inner class DelayRunnable : Runnable {
        override fun run() {
            // Dismisses only while the dialog is still added and visible. dismissAllowingStateLoss
            // lets it close even after its state was saved.
            if (this@SettlementDialogFragment.isVisible && this@SettlementDialogFragment.isAdded) {
                try {
                    this@SettlementDialogFragment.dismissAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) {
        
    }

    inner class ZoomAnimation : AbsAnimationListener() {
        override fun onAnimationEnd(animation: Animation) {
            // Lottie listeners on the box are removed before the shrink starts.
            this@SettlementDialogFragment.ivIcon?.removeAllAnimatorListeners()
            NGLog.d(
                    TAG,
                    "徽章 放大动画执行结束 ZoomAnimation onAnimationEnd"
            )
            startShrinkAnim()
        }
    }

    /**
     * 缩小动画
     */
    inner class ShrinkAnimation : AbsAnimationListener() {
        override fun onAnimationEnd(animation: Animation) {
            ivIcon?.removeAllAnimatorListeners()
            NGLog.d(TAG, "徽章缩放动画执行结束,执行宝箱晃动动画")
            liveAudioPlay?.stopPlay()
            startBoxShakingAnim()
        }
    }

    inner class BoxTunOnAnimation : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            super.onAnimationStart(animation)
            executeOnce = false
            NGLog.d(TAG, "BoxTunOnAnimation #onAnimationStart()")
        }

        /**
         * The gem total is made INVISIBLE when its text is empty, so it keeps its space in the
         * layout.
         */
        override fun onAnimationEnd(animation: Animator) {
            NGLog.d(TAG, "BoxTunOnAnimation #onAnimationEnd()")
            executeOnce = false
            if (TextUtils.isEmpty(tvGemTotal?.text)) {
                tvGemTotal?.visibility = View.INVISIBLE
            } else {
                tvGemTotal?.visibility = View.VISIBLE
            }
            startGemLottieAnim() //发光飘钻动画

        }
    }


    /**
     * On each resume, the window fills the screen with a 0.3 dim behind it and a transparent
     * background.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        var params: WindowManager.LayoutParams? = null
        if (window != null) {
            params = window.attributes
        }
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (params != null) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (params != null) {
            params.dimAmount = 0.3f
        }
        window?.setAttributes(params)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDestroyView() {
        // The pending dismissal is removed first so DelayRunnable cannot run after the view is
        // gone.
        getMainHandler().removeCallbacks(runnable)
        super.onDestroyView()
        ivIcon?.clearAnimation()
        flTopAnim?.clearAnimation()
        // Listeners on the adapter and on both view animations are cleared so their callbacks
        // cannot restart the chain.
        adapter?.clearAnimationFinishListener()
        zoomAnim?.setAnimationListener(null)
        shrinkAnim?.setAnimationListener(null)
        zoomAnim = null
        shrinkAnim = null
        ivIcon?.setImageDrawable(null)
        ivIcon?.removeAllAnimatorListeners()
        liveAudioPlay?.stopPlay()
        // With the player set to null, later ?. calls on it do nothing.
        liveAudioPlay = null
    }



}
