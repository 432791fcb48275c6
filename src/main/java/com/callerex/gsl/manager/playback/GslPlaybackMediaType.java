package com.callerex.gsl.manager.playback;

/** Kinds of recorded media: a user's camera or a shared screen. */
public final class GslPlaybackMediaType {
    public static final int VIDEO_CAMERA = 1;
    public static final int VIDEO_SCREEN_CAPTURE = 2;

    private GslPlaybackMediaType() {
    }
}
