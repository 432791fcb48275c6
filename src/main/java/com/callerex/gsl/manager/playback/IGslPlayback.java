package com.callerex.gsl.manager.playback;

import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean;
import com.callerex.gsl.manager.signal.GslSignalMessage;

import java.util.List;

/**
 * A recorded playback of a room: its version and state, its record (id, room, time span), the
 * media it is made of and the signal messages recorded with it.
 */
public interface IGslPlayback {
    GslPlaybackInfoBean getInfo();

    int getPlaybackVersion();

    /** 0 being made, 1 ready to play. */
    int getState();

    /** True once the recording is made whole (version 1 playbacks). */
    boolean getComplete();

    List<IGslPlaybackMedia> getMedias();

    /** Version 1: the recorded messages, by absolute receive time. */
    List<GslSignalMessage<String>> getMessages();

    /** Version 2: the recorded messages, by time relative to the playback's start. */
    List<GslPlaybackMessage> getPlaybackMessage();
}
