package com.callerex.gsl.gsl_saas.live.bean

/** A linked student's camera and microphone state as the room last reported it. */
class LiveAvStatus {
    var isVideoAvilable = false
    var isAudioAvilable = false
}
