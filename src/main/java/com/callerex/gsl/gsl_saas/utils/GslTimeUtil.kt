/*
 * Formats a millisecond duration as a clock string, using mm:ss and switching to hh:mm:ss from one
 * hour on.
 */
package com.callerex.gsl.gsl_saas.utils

import java.util.Locale

object GslTimeUtil {

    /**
     * @param millisecond 毫秒
     */
    fun generateTime(millisecond: Long): String {
        val totalSeconds = (millisecond / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        // E.g. 3,725,000 ms is 3725 s, giving "01:02:05"; hours never wrap.
        val hours = totalSeconds / 3600

        return if (hours > 0) String.format(
            Locale.getDefault(),
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        )
        else String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}
