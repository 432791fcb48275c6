/*
 * Pad variant of a group member tile. It inflates the pad item layout and fills the superclass's
 * volumeImgArray with pad voice icons. The constructors only forward to the superclass and do no
 * setup of their own.
 */
package com.soldador.newgrouplive.ui.room.grouplesson

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.soldador.newgrouplive.R

class SmallGroupMemberPadView : SmallGroupMemberView {

    constructor(context: Context) : super(context)
    constructor(context: Context, onClickListener: View.OnClickListener, index: Int) : super(context, onClickListener, index)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Slots 0 to 3 hold the voice-level icons and slot 4 holds the closed-microphone icon, so
     * volumeImgArray needs at least five entries.
     */
    override fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.newlive_item_group_class_pad, this)

        volumeImgArray[0] = R.drawable.newlive_pad_voice0
        volumeImgArray[1] = R.drawable.newlive_pad_voice1
        volumeImgArray[2] = R.drawable.newlive_pad_voice2
        volumeImgArray[3] = R.drawable.newlive_pad_voice3
        volumeImgArray[4] = R.drawable.newlive_pad_voice_close
    }

    /**
     * Left empty, so a first video frame causes no change in this view.
     */
    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
    }
}
