package com.callerex.gsl.gslsaascore.common

import android.content.Context

/** Sizes of the room pages. */
object GslUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
