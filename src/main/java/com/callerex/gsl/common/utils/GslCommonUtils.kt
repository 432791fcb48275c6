/*
 * Screen-size helpers: a pad test and dp-to-pixel conversion.
 */
package com.callerex.gsl.common.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

object GslCommonUtils {
    /** A large screen layout counts as a pad. */
    fun isPad(): Boolean =
        (Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * Adding 0.5 before truncating rounds positive results, so 10 dp at density 2.625 is 26.25,
     * plus 0.5 is 26.75, which gives 26.
     */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun dp2px(context: Context, dp: Number): Int = (dp.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()
}
