package com.soldador.largeclasshomework.base.service.callback

/** The end of a playback of PlayUtil: its tag, -1 when it failed. */
interface PlayVoiceCallback {
    fun onCompletion(mp: Int)
}
