/*
 * Each getter builds a fresh Calendar from the millisecond time in the device's default zone and
 * reads one field. Nothing is cached.
 */
package com.soldador.studycenter.utils

import java.util.Calendar

/** Calendar fields of epoch-millisecond times, in the device's time zone. */
object TimeTrasformUtil {
    private val weeks = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    private fun cal(time: Long): Calendar = Calendar.getInstance().apply { timeInMillis = time }

    @JvmStatic fun getYear(time: Long): Int = cal(time).get(Calendar.YEAR)

    /**
     * Calendar months count from 0, so a January time gives 0 + 1 = 1.
     */
    @JvmStatic fun getMonth(time: Long): Int = cal(time).get(Calendar.MONTH) + 1

    @JvmStatic fun getday(time: Long): Int = cal(time).get(Calendar.DAY_OF_MONTH)

    @JvmStatic fun getHours(time: Long): Int = cal(time).get(Calendar.HOUR_OF_DAY)

    /** Minutes with two digits ("05"), so a time reads 9:05. */
    @JvmStatic fun getMinutes(time: Long): String = String.format("%02d", cal(time).get(Calendar.MINUTE))

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weeks from 0.
     */
    @JvmStatic fun getWeek(time: Long): String = weeks[cal(time).get(Calendar.DAY_OF_WEEK) - 1]

    /**
     * The year is compared too, because a given day-of-year number repeats every year.
     */
    @JvmStatic fun isSameDay(first: Long, second: Long): Boolean =
        getYear(first) == getYear(second) && cal(first).get(Calendar.DAY_OF_YEAR) == cal(second).get(Calendar.DAY_OF_YEAR)
}
