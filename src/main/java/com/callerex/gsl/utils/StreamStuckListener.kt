package com.callerex.gsl.utils

/** Told when the room's streams keep losing packets: the ones coming down, or the student's going up. */
interface StreamStuckListener {
    fun onRemoteDownStuck()
    fun onLocalUpStuck()
}
