package com.callerex.gsl.manager.playback;

import com.callerex.gsl.common.GslRole;

/** One recorded media of a playback: whose, which kind, where it plays from, and when it ran. */
public interface IGslPlaybackMedia {
    String getVid();

    String getPlayUrl();

    void setPlayUrl(String playUrl);

    /** The recorded video's id at the playback server. */
    long getId();

    String getUserId();

    GslRole getUserRole();

    /** 1 a user's camera, 2 a shared screen. */
    int getMediaType();

    /** Absolute start and end (ms), as recorded. */
    long getStartTime();

    long getEndTime();

    /** Start and end relative to the playback's start (ms). */
    long getRelativeStartTime();

    long getRelativeEndTime();

    long getDuration();

    /** The media's kind as the playback server names it ("video/polyv": played by the Polyv player). */
    String getMimeType();
}
