package com.callerex.gaosil.listener;

/** What a video view playing a list of media tells its owner: state, media change, frames, size and errors. */
public interface IExoOriListener {
    void onTracksChanged();

    void onPlayerStateChanged();

    void onRenderedFirstFrame();

    void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio);

    void onPlayerError(Exception error);

    /** A frame is about to be shown: the position moved. */
    void onVideoFrameMetadataListener();
}
