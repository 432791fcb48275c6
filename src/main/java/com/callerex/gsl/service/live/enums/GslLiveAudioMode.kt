package com.callerex.gsl.service.live.enums

/** How the student's audio is encoded: for speech, the default, or for music. */
enum class GslLiveAudioMode {
    SPEECH, DEFAULT, MUSIC
}
