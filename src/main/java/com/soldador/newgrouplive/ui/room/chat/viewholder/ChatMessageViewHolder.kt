/*
 * Styles one chat-message row once, at construction, from two inputs: whether RoomModel reports a
 * big-class room and whether the list is shown full screen. The init block picks one of four
 * setters. Each setter edits the content TextView and the RelativeLayout params it already holds,
 * so a holder keeps its look for its whole life, and the viewType argument plays no part.
 * Half-screen rows have no background or padding and are pinned to the parent's start. Full-screen
 * rows get a chat drawable and padding, and are pinned to the parent's end.
 */
package com.soldador.newgrouplive.ui.room.chat.viewholder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools

class ChatMessageViewHolder(itemView: View, viewType: Int, fullScreen: Boolean) :
    RecyclerView.ViewHolder(itemView) {
    var tvContent: TextView? = itemView.findViewById(R.id.mChatContent)
    /**
     * Filled in init by casting tvContent's own layout params, so the setters change the live
     * params object. It stays null if the text view is missing or its params are not
     * RelativeLayout.LayoutParams, and then every margin and rule call below is skipped.
     */
    var param: RelativeLayout.LayoutParams? = null

    init {
        val context = itemView.context
        param = tvContent?.layoutParams as? RelativeLayout.LayoutParams
        if (RoomModel.getInstance().roomMode.isBigClass) {
            if (!fullScreen) {
                setBigClassHalfScreenBg(context)
            } else {
                setBigClassFullScreenBg(context)
            }
        } else {
            if (!fullScreen) {
                setSmallClassHalfScreenBg(context)
            } else {
                setSmallClassFullScreenBg(context)
            }
        }
    }

    private fun setBigClassHalfScreenBg(mContext: Context) {
        tvContent?.let {
            it.background = null
        }
        tvContent?.setPadding(0, 0, 0, 0)
        param?.marginStart = ScreenDisplayUtil.dip2px(mContext, 11.0f)
        param?.marginEnd = ScreenDisplayUtil.dip2px(mContext, 11.0f)
        param?.topMargin = ScreenDisplayUtil.dip2px(mContext, 10.0f)
        // addRule adds to the existing rules, but init calls exactly one setter, so this holder
        // adds only one of START or END.
        param?.addRule(RelativeLayout.ALIGN_PARENT_START)
    }

    private fun setBigClassFullScreenBg(mContext: Context) {
        tvContent?.let { tv ->
            tv.background = Tools.getChatDrawable(mContext, Color.parseColor("#66000000"), 16f)

        }
        // Full-screen big class uses 13 dp horizontal and 6 dp vertical padding. The small-class
        // variant differs only in its 5 dp vertical padding.
        val dip2px = ScreenDisplayUtil.dip2px(mContext, 13.0f)
        val dp6 = ScreenDisplayUtil.dip2px(mContext, 6.0f)
        tvContent?.setPadding(dip2px, dp6, dip2px, dp6)
        param?.marginStart = 0
        param?.marginEnd = 0
        param?.topMargin = ScreenDisplayUtil.dip2px(mContext, 8.0f)
        param?.addRule(RelativeLayout.ALIGN_PARENT_END)
    }

    private fun setSmallClassHalfScreenBg(mContext: Context) {
        tvContent?.   let {
            it.background = null
        }
        tvContent?.setPadding(0, 0, 0, 0)
        param?.marginStart = ScreenDisplayUtil.dip2px(mContext, 8.0f)
        param?.marginEnd = ScreenDisplayUtil.dip2px(mContext, 6.0f)
        param?.topMargin = ScreenDisplayUtil.dip2px(mContext, 5.0f)
        param?.addRule(RelativeLayout.ALIGN_PARENT_START)
    }

    private fun setSmallClassFullScreenBg(mContext: Context) {
        tvContent?.let {
            it.background =
                Tools.getChatDrawable(mContext, Color.parseColor("#66000000"), 16f)
        }
        val dip2px = ScreenDisplayUtil.dip2px(mContext, 13.0f)
        val dp5 = ScreenDisplayUtil.dip2px(mContext, 5.0f)
        tvContent?.setPadding(dip2px, dp5, dip2px, dp5)
        param?.marginStart = 0
        param?.marginEnd = 0
        param?.topMargin = ScreenDisplayUtil.dip2px(mContext, 8.0f)
        param?.addRule(RelativeLayout.ALIGN_PARENT_END)
    }

}
