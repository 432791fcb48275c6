/*
 * Holds one chapter row's views, looked up once when the holder is built, so an adapter can set
 * the chapter text and switch between the static and animated playing indicators.
 */
package com.renvitix.alivideo

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView

/**
 * 分集数据视图持有类
 */
class ChaptersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each field is null if the inflated row layout lacks that id.
     */
    var contentGroup: ConstraintLayout? = itemView.findViewById(R.id.contentGroup)
    var tvChapters: AppCompatTextView? = itemView.findViewById(R.id.tvChapters)
    var itemPlayingImg: AppCompatImageView? = itemView.findViewById(R.id.itemPlayingImg)
    var itemPlayingLottie: LottieAnimationView? = itemView.findViewById(R.id.itemPlayingLottie)
}
