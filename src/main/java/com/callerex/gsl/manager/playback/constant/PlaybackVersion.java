package com.callerex.gsl.manager.playback.constant;

/** Versions of a room's recorded playback; ALL asks for every version. */
public final class PlaybackVersion {
    public static final int playbackVersion_V1 = 1;
    public static final int playbackVersion_V1_1 = 2;
    public static final int playbackVersion_V2 = 3;
    public static final int playbackVersion_V2_1 = 4;
    public static final int playbackVersion_ALL = 0;
    /** Same value as playbackVersion_V1 (callers use both spellings). */
    public static final int PlaybackVersion_V1 = playbackVersion_V1;

    private PlaybackVersion() {
    }

    public static int getPlaybackVersion_V1() {
        return playbackVersion_V1;
    }

    public static int getPlaybackVersion_V1_1() {
        return playbackVersion_V1_1;
    }

    public static int getPlaybackVersion_V2() {
        return playbackVersion_V2;
    }
}
