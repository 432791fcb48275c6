/*
 * A rounded frame view with a single text button that asks its listener either to check the answer
 * or to reload the topic. updateHint sets the button's label and activated state. The click
 * handler then compares the label now shown with the review string to choose which callback to
 * fire. Both methods read the same string resource, so the label alone decides the action.
 */
package com.soldador.newgrouplive.ui.interaction.reloadtopic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.utils.Tools

class ReloadTopicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    val TAG = "ReloadTopicView"
    /**
     * While this is null, a tap is only logged and neither callback runs.
     */
    var mListener: OnReloadClickListener? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_reload_topic_view, this)
        Tools.setViewRadius(this, 8f)
        setListener()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.tv_reload)?.setOnClickListener { v ->
            val reviewString = context.resources.getString(R.string.newlive_reload_topic_review)
            ReportLog.log(TAG, "点击${reviewString},mListener=${mListener}")
            // 按钮文案为“查看”时查看答案，否则重新加载题目
            if (findViewById<TextView>(R.id.tv_reload)?.text == reviewString) {
                mListener?.checkAnswer()
            } else {
                mListener?.reloadTopic()
            }
        }
    }

    /**
     * The click handler compares against the label chosen here, so the label equals the review
     * string exactly when isAnswered is true.
     */
    fun updateHint(isAnswered: Boolean) {
        findViewById<TextView>(R.id.tv_reload)?.isActivated = isAnswered
        val reviewString =
            if (isAnswered) context.resources.getString(R.string.newlive_reload_topic_review) else
                context.resources.getString(R.string.newlive_reload_topic)
        findViewById<TextView>(R.id.tv_reload)?.setText(reviewString)
    }

    fun setOnReloadClickListener(listener: OnReloadClickListener?) {
        this.mListener = listener
    }

    interface OnReloadClickListener {
        fun reloadTopic()
        fun checkAnswer()
    }
}
