// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.talkcloud.room;

/** Playback of a recorded room: keeps the requested position and paused state; nothing is played. */
public class TKPlayBackManager {
    private static final TKPlayBackManager INSTANCE = new TKPlayBackManager();

    private long position;
    private boolean paused;

    public static TKPlayBackManager getInstance() {
        return INSTANCE;
    }

    public void seekPlayback(long time) {
        position = time;
    }

    public void pausePlayback() {
        paused = true;
    }

    public void resumePlayBack() {
        paused = false;
    }
}
