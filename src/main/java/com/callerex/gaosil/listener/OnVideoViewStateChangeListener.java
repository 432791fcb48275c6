package com.callerex.gaosil.listener;

/**
 * What a video view tells about its media: the play state (-1 error, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 completed), errors and stalls.
 */
public interface OnVideoViewStateChangeListener {
    void onStuckOccur(String url, long time, long totalTime);

    void onPlayError(int code, String message);

    void onPlayStateChanged(int playerState);
}
