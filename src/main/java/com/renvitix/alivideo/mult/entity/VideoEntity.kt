/*
 * Serializable mutable record of one video's source fields, its three prepare flags, soFarDuration
 * and seekProgress; resetAllStatus returns it to an unprepared state.
 */
package com.renvitix.alivideo.mult.entity

import java.io.Serializable

data class VideoEntity(
    var source: String? = null,
    var type: Int? = null,
    var vid: String? = null,
    var duration: Long = 0,
    var isPrepared: Boolean = false,
    var isPreparing: Boolean = false,
    var isPrepareAndPlay: Boolean = false,
    var soFarDuration: Long = 0,
    var seekProgress: Int = 0
) : Serializable {
    /**
     * Reset all boolean status and the seek progress.
     */
    fun resetAllStatus() {
        // soFarDuration, duration and the source fields are left unchanged here.
        isPrepared = false
        isPreparing = false
        isPrepareAndPlay = false
        seekProgress = 0
    }
}
