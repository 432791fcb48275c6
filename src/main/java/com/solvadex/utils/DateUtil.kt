package com.solvadex.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formatting for the warning messages (only the member its callers in the logging part use).
 */
object DateUtil {
    /** The time in millis written in the given pattern, in the device's time zone. */
    @JvmStatic
    fun longToString(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
}
