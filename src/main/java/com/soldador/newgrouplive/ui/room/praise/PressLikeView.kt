/*
 * Each call to show adds a new thumbs-up image, animates it and then removes it, so rapid likes
 * stack as separate icons.
 */
package com.soldador.newgrouplive.ui.room.praise

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

/** The thumbs-up that rises and fades over the like button each time a like is given. */
class PressLikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var likeSizeDp = 20

    fun setPressLikeSize(sizeDp: Int) {
        likeSizeDp = sizeDp
    }

    fun show() {
        val size = ScreenDisplayUtil.dip2px(context, likeSizeDp.toFloat())
        val like = ImageView(context)
        like.setImageResource(R.drawable.img_like)
        addView(like, LayoutParams(size, size))
        // With the default 20 dp size, the icon rises 60 dp (three icon sizes) while fading out
        // over 800 ms. The end action detaches the image so the frame does not keep collecting
        // views.
        like.animate().translationY(-size * 3f).alpha(0f).setDuration(800).withEndAction {
            like.visibility = View.GONE
            removeView(like)
        }.start()
    }
}
