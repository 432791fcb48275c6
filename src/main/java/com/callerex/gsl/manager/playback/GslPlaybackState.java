package com.callerex.gsl.manager.playback;

/** States of a playback: being made, or ready to play. */
public final class GslPlaybackState {
    public static final int MAKING = 0;
    public static final int READY = 1;

    private GslPlaybackState() {
    }
}
