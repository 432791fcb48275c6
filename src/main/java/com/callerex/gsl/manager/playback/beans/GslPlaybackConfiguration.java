/*
 * Carries the playback version that the manager requests when it loads the playback lists. It
 * defaults to playbackVersion_ALL unless it is set before initialize.
 */
package com.callerex.gsl.manager.playback.beans;

import com.callerex.gsl.manager.playback.constant.PlaybackVersion;

/** What the playback manager loads: which playback version. */
public class GslPlaybackConfiguration {
    private int playbackVersion = PlaybackVersion.playbackVersion_ALL;

    public int getPlaybackVersion() {
        return playbackVersion;
    }

    public void setPlaybackVersion(int playbackVersion) {
        this.playbackVersion = playbackVersion;
    }
}
