/*
 * Shows a gold-coin counter inside a host container tagged "gold_coin_tag" and keeps it updated
 * through one shared lazy singleton. pluginParentViewIdentifier inflates the counter into that
 * container. A count set before the counter exists is held in initGoldCount and applied once it is
 * inflated. The counter's own text is the running total: setGoldCoinCount, addGoldCoin, the fly-in
 * animation and "addcoins" messages all parse that text, add to it and write it back. Every count
 * change also posts a tracking event.
 */
package com.callerex.gsl.gsl_saas.plugin.gold

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginMessage
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.GslShortMusicPlayManager
import com.callerex.gsl.gsl_saas.view.StrokeTextView
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * Des:金币动画
 *
 */
class GoldPlugin : BasePlugin() {

    var tv_gold_count: TextView? = null
    /**
     * A value of -1 means no count is pending. Any other value is written into the counter the
     * next time the counter is inflated.
     */
    var initGoldCount: Int? = -1
    var goldIv: ImageView? = null
    var coinLL: FrameLayout? = null

    companion object {
        val instance: GoldPlugin by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { GoldPlugin() }

        const val MOD = "GoldPlugin"

    }

    @SuppressLint("SetTextI18n")
    override fun pluginParentViewIdentifier(context: Context, params: PluginParams, vararg pluginContainers: FrameLayout) {
        super.pluginParentViewIdentifier(context, params, *pluginContainers)
        // Only the first container whose tag equals "gold_coin_tag" is used. If no container has
        // that tag, nothing is inflated and the earlier view references are kept.
        if (pluginContainers.isEmpty()) return
        var hasCoinView = false
        for (it in pluginContainers) {
            if ("gold_coin_tag" == it.tag) {
                hasCoinView = true
                coinLL = it
                break
            }
        }
        if (!hasCoinView) {
            return
        }

        coinLL?.show()
        // Clearing the container first means a repeated call replaces the counter instead of
        // stacking a second one.
        coinLL?.removeAllViews()

        val rootView = XMLParseInstrumentation.inflate(context, R.layout.gsl_saas_plugin_goldcoin, null).also {
            tv_gold_count = it.findViewById(R.id.tv_gold_count)
            goldIv = it.findViewById(R.id.goldIv)
        }

        coinLL?.addView(rootView)

        if (initGoldCount!! > -1) {
            tv_gold_count?.text = initGoldCount?.toString()
        }
    }


    override fun getPluginName(): String {
        return "pluginGold"
    }


    /**
     * After this, setInitialGoldCoinCount stores its count in initGoldCount. Posted message
     * updates are skipped, because coinLL?.post is not called when coinLL is null.
     */
    override fun release() {
        coinLL = null
        tv_gold_count = null
    }

    override fun onReceiveMessage(msg: PluginMessage) {
        GslSaasLog.d("GoldPlugin onReciveMessage:" + msg)
        //埋点->金币变化
        GslBuriedPointExpress.post(MOD, "coinChanged", "coin" to msg.toString())
        // The update runs on the container's message queue. For example, counter text "10" and
        // value 5 give "15". toInt throws if either string is not a plain integer.
        coinLL?.post {
            when (msg.type) {
                "addcoins" -> {
                    tv_gold_count?.text = tv_gold_count?.text?.toString()?.let {
                        it.toInt() + msg.value.toString().toInt()
                    }?.toString()

                }
            }
        }
    }


    fun setInitialGoldCoinCount(initCount: Int) {
        //埋点->初始化金币数量
        GslBuriedPointExpress.post(MOD, "setInitialGoldCoinCount", "coin" to initCount)
        GslSaasLog.d("setInitialGoldCoinCount:" + initCount + ",,,,tv_gold_count:" + tv_gold_count)
        // When the counter exists, it is updated immediately and initGoldCount is left unchanged.
        if (tv_gold_count != null) {
            tv_gold_count?.text = initCount.toString()
        } else {
            this.initGoldCount = initCount
        }
        //金币属性变化埋点
        GslBuriedPointExpress.post(MOD, "coin.onChanged", "coin" to initCount)
    }

    private fun setGoldCoinCount(count: Int) {
        // With counter text "20" and count 3, the new text is "23". With no counter view, the sum
        // is computed from 0 but never shown.
        var gC: Int =  tv_gold_count?.text?.toString()?.toInt() ?: 0
        gC += count
        tv_gold_count?.text = gC.toString()
    }

    //1、全屏情况下直接添加到金币icon上面。2、非全屏情况下播放飞入动画，动画结束后将金币加到icon上面
    fun addGoldCoin(isFullScreen: Boolean, num: Int, rootView: ViewGroup) {
        // A zero or negative amount is ignored, so it posts no event and starts no animation.
        if (num <= 0) {
            return
        }
        //埋点->添加金币value:num
        GslBuriedPointExpress.post(MOD, "addGoldCoin", "coin" to num)
        if (isFullScreen) {
            setGoldCoinCount(num)
        } else {
            showAnim(goldIv, num, rootView)
            GslBuriedPointExpress.post("ui", "trophyAnimationAction")
        }
    }

    /**
     * Overlays a "+N" coin badge on rootView and pops it in by scaling from 0 to 1 over 500 ms.
     * After a 1500 ms delay, it moves the badge toward the centre of targetView while shrinking it
     * to 0.2, also over 500 ms. The coins are credited only when the whole set ends.
     */
    private fun showAnim(targetView: View?, coinNum: Int, rootView: ViewGroup) {
        val lf = LayoutInflater.from(targetView?.context)
        val goldRootView = XMLParseInstrumentation.inflate(lf,
            R.layout.gsl_saas_add_gold_layout,
            null,
            false)
        val lottieView = goldRootView.findViewById<LottieAnimationView>(R.id.lottieView)
        lottieView.setAnimation("gsl_lottie_gold.json.json")
        // The loop runs until the badge is removed in onAnimationEnd.
        lottieView.repeatCount = LottieDrawable.INFINITE
        lottieView.playAnimation()
        val goldTv = goldRootView.findViewById<StrokeTextView>(R.id.goldCountTv)
        goldTv.text = " +$coinNum"
        rootView.addView(goldRootView)
        val rootWidth = rootView.measuredWidth / 2
        val rootHeight = rootView.measuredHeight / 2
        val clickTargetLocation = IntArray(2)
        targetView?.getLocationInWindow(clickTargetLocation)
        val scaleY1 = ObjectAnimator.ofFloat(goldRootView, "scaleY", 0.0f, 1.0f)
        scaleY1.duration = 500
        val scaleX1 = ObjectAnimator.ofFloat(goldRootView, "scaleX", 0.0f, 1.0f)
        scaleX1.duration = 500
        // The offset is the target's window position plus half its size, minus half the root's
        // size. For example, a target at y=100 that is 80 px tall, in a root 1920 px tall, gives
        // 100 + 40 - 960 = -820.
        val scaleY = ObjectAnimator.ofFloat(goldRootView,
            "translationY",
            0.0f,
            (clickTargetLocation[1] + ((targetView?.measuredHeight ?: 0) / 2) - rootHeight).toFloat())
        scaleY.duration = 500
        val scaleX = ObjectAnimator.ofFloat(goldRootView,
            "translationX",
            0.0f,
            (clickTargetLocation[0] + (targetView?.measuredWidth ?: 0) / 2 - rootWidth).toFloat())
        scaleX.duration = 500
        val scaleY2 = ObjectAnimator.ofFloat(goldRootView, "scaleY", 1.0f, 0.2f)
        scaleY2.duration = 500
        val scaleX2 = ObjectAnimator.ofFloat(goldRootView, "scaleX", 1.0f, 0.2f)
        scaleX2.duration = 500
        val set = AnimatorSet()
        set.play(scaleY1).with(scaleX1)
        set.play(scaleY).with(scaleX).with(scaleY2).with(scaleX2).after(1500)
        GslShortMusicPlayManager.getInstance()
            .playSound(targetView?.context, "music/receive_trophy.ogg")
        set.start()
        // Credits the coins and removes the overlay when the set ends. A cancelled set still
        // reports its end, so the coins are credited then as well.
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                setGoldCoinCount(coinNum)
                lottieView.clearAnimation()
                rootView.removeView(goldRootView)
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }


}
