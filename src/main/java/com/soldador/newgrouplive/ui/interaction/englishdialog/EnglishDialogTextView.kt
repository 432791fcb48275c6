/*
 * Displays one sentence of the dialogue inside a FrameLayout built from an inflated layout. The
 * text width is capped when the view is built. isReadIng then switches the decorations and the
 * text color between a reading and an idle look.
 */
package com.soldador.newgrouplive.ui.interaction.englishdialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

class EnglishDialogTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val TAG = "英语对话语音题"

    init {
        initView(context)
        initListener()
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context)
            .inflate(R.layout.newlive_english_dialog_textview_layout, this as ViewGroup)
        // Derived from screen height, not width, with integer arithmetic. A height of 1080 px
        // gives 1080 * 27 / 48 = 607.
        val maxWidth = ScreenDisplayUtil.screenHeightPx((context)) * 27 / 48
        findViewById<TextView>(R.id.topic_content_edv)?.maxWidth = maxWidth
    }

    /**
     * Setting isSelected on the marks, the background and the side views lets their selectors
     * switch drawables. The text color alternates between the two color resources.
     */
    fun isReadIng(isRead: Boolean) {

        findViewById<TextView>(R.id.mark3_left_dev)?.isSelected = isRead
        findViewById<TextView>(R.id.mark3_right_dev)?.isSelected = isRead
        findViewById<RelativeLayout>(R.id.rl_bg2_edv)?.isSelected = isRead
        findViewById<TextView>(R.id.left1_edv)?.isSelected = isRead
        findViewById<TextView>(R.id.right1_edv)?.isSelected = isRead
        findViewById<TextView>(R.id.topic_content_edv)?.setTextColor(
            if (isRead) context.resources.getColor(R.color.newlive_color_FF8002) else
                context.resources.getColor(R.color.newlive_color_000000)
        )
    }

    /**
     * The parameter named context is the sentence text to show, not an Android Context.
     */
    fun setContent(context: String?) {
        findViewById<TextView>(R.id.topic_content_edv)?.text = context
    }

    private fun initListener() {

    }
}
