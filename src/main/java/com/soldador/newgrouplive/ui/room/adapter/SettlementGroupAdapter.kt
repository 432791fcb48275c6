/*
 * Binds each group member in a settlement list to a head layout that shows their avatar, name and
 * one shared total score, and, for entries flagged for animation, plays a one-shot gem-fall Lottie
 * animation. The per-item animation callbacks feed one optional outer listener, and two shared
 * flags pass on only the first start and the first end per round of rows animating together. When
 * a row's animation ends, its head layout runs its score animation and the Lottie view is hidden
 * again.
 */
package com.soldador.newgrouplive.ui.room.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.service.entity.SmallGroupLessonEntity
import com.soldador.newgrouplive.ui.view.SettlementHeadLayout

/**
 * des 结算分组 Adapter
 */
class SettlementGroupAdapter : BaseQuickAdapter<SmallGroupLessonEntity, BaseViewHolder>(R.layout.newlive_settlement_item) {
    /**
     * 个人总积分
     */
    private var mScore: String = ""

    /**
     * The score is shared by every row and only takes effect when rows are next bound through
     * convert.
     */
    public fun setGroupItemScore(score :String){
         mScore = score
    }

    object AdapterConstant {
        const val TAG: String = "SettlementGroupAdapter"
    }

    //传给宝石发放结束的监听
    private var mListener: AnimatorListenerAdapter? = null

    //防止加载两次或者两次都不加载
    private var controlAnimStart = true  //开始动画控制
    private var controlAnimEnd = true    //结束动画控制

    /**
     * des 设置动画监听器
     * @param listener 监听器
     */
    fun setAnimationListener(listener: AnimatorListenerAdapter) {
        // Only one outer listener is held, and setting a new one replaces the old.
        mListener = listener
    }

    /**
     * 当宝石动画执行结束的时候清除监听
     */
    fun clearAnimationFinishListener() {
        // Afterwards the per-item callbacks still run and still add score on each row, but nothing
        // outside is told.
        mListener = null
    }

    /**
     * 适配器
     */
    override fun convert(helper: BaseViewHolder?, item: SmallGroupLessonEntity?) {
        helper?.apply {
            val headLayout: SettlementHeadLayout = getView(R.id.img_1)
            val diamondLottie: LottieAnimationView = getView(R.id.diamondLottie)
            // Every row shows the same mScore, whatever the item.
            headLayout.setGroupTeamInfo(item?.studentAvatar, item?.studentName, mScore)
            // 需要执行动画时宝石掉落
            if (item!!.isExcuteAnim!!){
                diamondLottie.visibility = View.VISIBLE
                NGLog.d(AdapterConstant.TAG, "执行宝石分发至每个人动画")
                diamondLottie.loop(false)
                diamondLottie.setAnimation("newlive_pk_gem_fall.json")
                diamondLottie.playAnimation()
                // A fresh listener is attached on each bind, and it removes all listeners from
                // this view in onAnimationEnd.
                diamondLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        controlAnimEnd = true //已经执行了
                        // Example: three rows start together; the first flips controlAnimStart to
                        // false and forwards, and the other two are skipped until some row ends
                        // and resets it to true.
                        if (controlAnimStart) {
                            controlAnimStart = !controlAnimStart  //第一次开始执行的
                            mListener?.onAnimationStart(animation)
                            NGLog.d(
                                AdapterConstant.TAG,
                                " 宝石分发至每个人动画执行结束显示加积分 onAnimationStart controlAnimStart= $controlAnimStart"
                            )
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        controlAnimStart = true //已经执行了
                        // Likewise the first row to end forwards onAnimationEnd, and later ends
                        // are skipped until another start sets controlAnimEnd back to true.
                        if (controlAnimEnd) {
                            controlAnimEnd = !controlAnimEnd  //第一次执行结束
                            mListener?.onAnimationEnd(animation)
                            NGLog.d(
                                AdapterConstant.TAG,
                                " 宝石分发至每个人动画执行结束显示加积分 onAnimationEnd controlAnimEnd= $controlAnimEnd"
                            )
                        }
                        // Runs for every animated row, not only the one that forwarded the end.
                        headLayout.executeIntegralAnim()    //加积分
                        diamondLottie.visibility = View.INVISIBLE
                        diamondLottie.removeAllAnimatorListeners()
                    }
                })
            }
        }
    }
}
