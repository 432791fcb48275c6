/*
 * Holds the audio mode used to encode the student's audio. A new instance starts at
 * GslLiveAudioMode.DEFAULT until setAudioMode replaces it.
 */
package com.callerex.gsl.service.live.entity;

import com.callerex.gsl.service.live.enums.GslLiveAudioMode;

/** The student's audio encoding in a room. */
public class GslAudioEncoderConfiguration {
    private GslLiveAudioMode audioMode = GslLiveAudioMode.DEFAULT;

    public GslLiveAudioMode getAudioMode() {
        return audioMode;
    }

    public void setAudioMode(GslLiveAudioMode audioMode) {
        this.audioMode = audioMode;
    }
}
