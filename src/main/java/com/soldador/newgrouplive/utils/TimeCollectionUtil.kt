package com.soldador.newgrouplive.utils

/** When the current class began and ended (millis; 0 = not yet). */
object TimeCollectionUtil {
    var startTime: Long = 0L
        @JvmName("setStartTimeValue") private set
    var endTime: Long = 0L
        @JvmName("setEndTimeValue") private set

    fun setStartTime(time: Long) {
        startTime = time
    }

    fun setEndTime(time: Long) {
        endTime = time
    }
}
