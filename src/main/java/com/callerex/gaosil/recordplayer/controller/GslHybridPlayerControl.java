package com.callerex.gaosil.recordplayer.controller;

/** What a record-player controller drives: the hybrid play view. Times in ms. */
public interface GslHybridPlayerControl {
    void start();

    void pause();

    void seekTo(long pos);

    void release();

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    /** Plays again from the start. */
    void replay(boolean b);
}
