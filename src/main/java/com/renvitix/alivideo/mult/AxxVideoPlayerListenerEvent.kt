package com.renvitix.alivideo.mult

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base view of the multi-part player.
 */
open class AxxVideoPlayerListenerEvent(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr)
