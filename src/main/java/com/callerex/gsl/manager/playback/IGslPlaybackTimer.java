package com.callerex.gsl.manager.playback;

import com.callerex.gsl.common.GslCallback;
import com.callerex.gsl.manager.im.IGslImMessageHandler;
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler;

import java.util.List;

/**
 * The clock of a playback: follows the main media as it plays, and as its position passes the
 * recorded media and messages, tells the handlers (media added/removed, signal and chat messages).
 */
public interface IGslPlaybackTimer {
    IGslPlayback getPlayback();

    void setPlayback(IGslPlayback playback);

    void setPlayback(IGslPlayback playback, List<GslPlaybackMerge> merges, GslCallback callback);

    default void setPlayback(IGslPlayback playback, GslCallback callback) {
        setPlayback(playback, new java.util.ArrayList<GslPlaybackMerge>(), callback);
    }

    IGslPlaybackMedia getMainMedia();

    void setMainMedia(IGslPlaybackMedia media);

    void start();

    void stop();

    void suspend();

    /** Moves to a position (ms) of the main media. */
    void seek(long position);

    default void seek(int position) {
        seek((long) position);
    }

    /** The main media's player reports where it is (ms). */
    void correct(long position);

    default void correct(int position) {
        correct((long) position);
    }

    void registerEventHandler(IGslPlaybackTimerEventHandler handler);

    void registerSignalMessageHandler(int messageType, IGslSignalMessageHandler<?> handler);

    void unregisterSignalMessageHandler(int messageType, IGslSignalMessageHandler<?> handler);

    void registerImMessageHandler(IGslImMessageHandler handler);

    void recycle(GslCallback callback);

    default void recycle() {
        recycle(null);
    }
}
