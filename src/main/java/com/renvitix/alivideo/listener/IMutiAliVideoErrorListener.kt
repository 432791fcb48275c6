package com.renvitix.alivideo.listener

interface IMutiAliVideoErrorListener {
    /**
     * Errors of the multi-segment player, reported as a message string.
     */
    fun onError(errorMsg: String)
}
