package com.renvitix.alivideo.listener

interface IMutiAliVideoErrorListener {
    /**
     * Errors of the multi-segment player, reported as a message string.
     */
    fun onError(errorMsg: String)

    /** Called when a segment has prepared, to take down an error tip shown before; nothing by default. */
    fun hideTip() {}
}
