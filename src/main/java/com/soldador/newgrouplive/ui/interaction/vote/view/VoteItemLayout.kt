package com.soldador.newgrouplive.ui.interaction.vote.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.soldador.newgrouplive.ui.interaction.vote.data.VoteOption

/**
 * One row of the vote result: the option, its votes and its percent; a correct option is marked.
 * The primary style (the student's own vote panel) shows the row in the highlight colour.
 */
class VoteItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val optionView = TextView(context)
    private val countView = TextView(context)
    private var primary = false

    init {
        orientation = HORIZONTAL
        addView(optionView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setPrimary() {
        primary = true
        optionView.setTextColor(Color.parseColor("#FF8A00"))
        countView.setTextColor(Color.parseColor("#FF8A00"))
    }

    fun setOption(option: VoteOption) {
        val mark = if (option.optionType == VoteOption.OPTION_TYPE_CORRECT) " ✓" else ""
        optionView.text = option.option + mark
        countView.text = "${option.voteCount}  ${option.percent}%"
    }
}
