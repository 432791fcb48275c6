package com.callerex.gsl.service.live.entity

import com.callerex.gsl.service.live.enums.GslLiveAudioMode

/** The student's audio encoding in a room. */
class GslAudioEncoderConfiguration {
    var audioMode: GslLiveAudioMode = GslLiveAudioMode.DEFAULT
}
