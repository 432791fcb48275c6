package com.callerex.gsl.manager.playback.beans

/**
 * A playback's record: its time span in the room (written for the group-live part, which reads
 * only these).
 */
class GslPlaybackInfoBean {
    private var startTime: Long? = null
    private var endTime: Long? = null

    fun getStartTime(): Long? = startTime

    fun getEndTime(): Long? = endTime
}
