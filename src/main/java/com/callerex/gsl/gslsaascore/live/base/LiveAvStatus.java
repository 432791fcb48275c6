package com.callerex.gsl.gslsaascore.live.base;

/** Whether a linked student's video and audio are on, as their tile's pop-up shows. */
public class LiveAvStatus {
    public boolean isVideoAvilable;
    public boolean isAudioAvilable;
}
