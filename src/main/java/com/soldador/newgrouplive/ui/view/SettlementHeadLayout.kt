/*
 * Shows one participant on a settlement screen: an avatar loaded with Glide, a nickname, and a
 * score line that can rise and fade away. The layout is inflated and resized for pads at
 * construction, and the rise-and-fade animation is built once at that point. setGroupTeamInfo
 * fills the views; executeIntegralAnim, called after it, shows the score and sends an empty
 * message to handler, and handlerCallback, the IHandlerMessage hook, plays the animation and hides
 * the score view.
 */
package com.soldador.newgrouplive.ui.view

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.activity.helper.live.GroupPKLayoutCompatible
import com.soldador.newgrouplive.utils.CommonHandler
import com.soldador.newgrouplive.utils.IHandlerMessage
import com.soldador.newgrouplive.widget.CircleImageView

class SettlementHeadLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), IHandlerMessage {
    /**
     * Built once by initAnimation and replayed on each executeIntegralAnim.
     */
    var set: AnimationSet? = null
    private var options = RequestOptions()
    /**
     * Holds this view so that messages sent to it can be handled by handlerCallback.
     */
    var handler:CommonHandler<SettlementHeadLayout> = CommonHandler<SettlementHeadLayout>(this)

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_settlement_head, this)
        orientation = VERTICAL
        initAnimation()
        //兼容pad
        GroupPKLayoutCompatible.adjustSettlementHeadParentLayout(context, findViewById(R.id.ll_parent))
        GroupPKLayoutCompatible.adjustSettlementNickName(context, findViewById(R.id.tvName))
        GroupPKLayoutCompatible.adjustSettlementHeadImage(context, findViewById<CircleImageView>(R.id.ivHead))
    }

    override fun handlerCallback(msg: Message) {
        // The animation starts before INVISIBLE is set; a parent still draws a hidden child while
        // its animation runs, so the score fades out and then stays hidden.
        findViewById<TextView>(R.id.tvIntegral).startAnimation(set)
        findViewById<TextView>(R.id.tvIntegral).visibility = View.INVISIBLE
    }

    /**
     * 执行向上平移且透明度变化
     */
    private fun initAnimation() {
        val left = findViewById<TextView>(R.id.tvIntegral).left
        val top = findViewById<TextView>(R.id.tvIntegral).top
        // Offsets are relative to the view, so x stays put and y moves from top to 20 pixels above
        // it.
        val translateAnimation = TranslateAnimation(left.toFloat(), left.toFloat(), top.toFloat(), (top - 20).toFloat())
        translateAnimation.setDuration(2000)
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.setDuration(2000)
        // fillAfter keeps the alpha at 0 once the 2-second fade ends.
        alphaAnimation.setFillAfter(true)
        // false gives each child animation its own interpolator rather than a shared one.
        set = AnimationSet(false)
        set?.addAnimation(translateAnimation)
        set?.addAnimation(alphaAnimation)
    }

    fun setGroupTeamInfo(headUrl: String?, name: String?, score: String) {
        findViewById<TextView>(R.id.tvName)?.text = name
        // A score of "0" leaves the text empty, which executeIntegralAnim treats as nothing to
        // animate; e.g. "15" shows "+15".
        findViewById<TextView>(R.id.tvIntegral)?.text = if ("0" == score) "" else "+$score"
        Glide.with(this)
                .load(headUrl)
                .apply(options.placeholder(R.drawable.newlive_myself))
                .into(findViewById<CircleImageView>(R.id.ivHead))
    }

    fun executeIntegralAnim() {
        // Null or empty text, as set for a zero score, returns before the view is shown or a
        // message is sent.
        if (findViewById<TextView>(R.id.tvIntegral)?.text.isNullOrEmpty()) {
            NGLog.i("SettlementHeadLayout", "分发到每个人钻石为0，无需执行组合动画(translate+ alpha)流程减少性能开销")
            return
        } else {
            findViewById<TextView>(R.id.tvIntegral)?.visibility = View.VISIBLE
            handler.sendEmptyMessage(0)
        }
    }
}
