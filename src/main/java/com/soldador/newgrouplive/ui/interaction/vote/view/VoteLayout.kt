/*
 * A LinearLayout that discards its children and builds one VoteItemLayout per VoteOption each time
 * setVoteData is called. The isPrimary flag is read only while rows are built, so setPrimary must
 * come before setVoteData to affect them, and each constructor starts with no rows.
 */
package com.soldador.newgrouplive.ui.interaction.vote.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.soldador.newgrouplive.ui.interaction.vote.data.VoteOption

class VoteLayout : LinearLayout {
    private val mVoteData: MutableList<VoteOption> = mutableListOf()
    private var isPrimary = false

    constructor(context: Context) : super(context, null) {
        setVoteData(null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        setVoteData(null)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setVoteData(null)
    }

    fun setPrimary(isPrimary: Boolean) {
        this.isPrimary = isPrimary
    }

    /**
     * A null list is treated as empty and leaves the layout with no children; the given list is
     * copied into mVoteData, so later changes to it are not shown.
     */
    fun setVoteData(data: List<VoteOption>?) {
        mVoteData.clear()
        if (data != null) {
            mVoteData.addAll(data)
        }
        removeAllViewsInLayout()
        removeAllViews()
        for (option in mVoteData) {
            val item = VoteItemLayout(context)
            if (isPrimary) {
                item.setPrimary()
            }
            addView(item)
            item.setOption(option)
        }
        requestLayout()
    }
}
