package com.soldador.newgrouplive.utils

/** When the current class began and ended (millis; 0 = not yet). */
object TimeCollectionUtil {
    var startTime: Long = 0L
        private set
    var endTime: Long = 0L
        private set

    fun setStartTime(time: Long) {
        startTime = time
    }

    fun setEndTime(time: Long) {
        endTime = time
    }
}
