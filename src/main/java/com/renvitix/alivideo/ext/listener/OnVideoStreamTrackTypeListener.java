package com.renvitix.alivideo.ext.listener;

/**
 * Told whether the prepared stream has only audio or only video.
 */
public interface OnVideoStreamTrackTypeListener {
    void onAudioOnlyType();

    void onVideoOnlyType();
}
