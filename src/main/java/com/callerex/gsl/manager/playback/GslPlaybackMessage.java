package com.callerex.gsl.manager.playback;

import com.callerex.gsl.manager.signal.GslSignalMessage;

/** A recorded signal message of a version 2 playback, at its time relative to the playback's start. */
public class GslPlaybackMessage {
    public long relativeTime;
    public GslSignalMessage<String> content;

    public long getRelativeTime() {
        return relativeTime;
    }

    public GslSignalMessage<String> getContent() {
        return content;
    }
}
