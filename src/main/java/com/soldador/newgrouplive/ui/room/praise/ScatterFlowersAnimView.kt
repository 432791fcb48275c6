package com.soldador.newgrouplive.ui.room.praise

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The flowers scattered over a praise or the settlement: shown, then faded out. */
class ScatterFlowersAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun startAnim() {
        alpha = 1f
        animate().alpha(0f).setStartDelay(1500).setDuration(500).start()
    }
}
