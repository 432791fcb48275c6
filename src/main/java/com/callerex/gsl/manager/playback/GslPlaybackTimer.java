package com.callerex.gsl.manager.playback;

import android.os.Handler;
import android.os.Looper;

import com.callerex.gsl.common.GslCallback;
import com.callerex.gsl.manager.im.IGslImMessageHandler;
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The playback clock: its time is the main media's start (relative to the playback) plus the
 * position its player reports. As the time moves, the media of the playback and its merges that
 * run at that time are added, those that stopped are removed.
 */
class GslPlaybackTimer implements IGslPlaybackTimer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IGslPlaybackTimerEventHandler> handlers = new ArrayList<>();
    private final Map<Integer, List<IGslSignalMessageHandler<?>>> signalHandlers = new LinkedHashMap<>();
    private final List<IGslImMessageHandler> imHandlers = new ArrayList<>();
    private final Set<IGslPlaybackMedia> running = new LinkedHashSet<>();
    private final List<IGslPlayback> merged = new ArrayList<>();
    private IGslPlayback playback;
    private IGslPlaybackMedia mainMedia;
    private long position;
    private boolean playing;

    @Override
    public IGslPlayback getPlayback() {
        return playback;
    }

    @Override
    public void setPlayback(IGslPlayback playback) {
        setPlayback(playback, new ArrayList<GslPlaybackMerge>(), null);
    }

    @Override
    public void setPlayback(IGslPlayback playback, List<GslPlaybackMerge> merges, GslCallback callback) {
        IGslPlayback old = this.playback;
        this.playback = playback;
        merged.clear();
        for (GslPlaybackMerge m : merges) merged.add(m.getPlayback());
        running.clear();
        main.post(() -> {
            if (callback != null) callback.onSuccess();
            for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) {
                if (old != null && old != playback) h.onPlaybackChanged(old, playback);
                h.onInitialized();
                h.onLoaded();
            }
        });
    }

    @Override
    public IGslPlaybackMedia getMainMedia() {
        return mainMedia;
    }

    @Override
    public void setMainMedia(IGslPlaybackMedia media) {
        mainMedia = media;
    }

    @Override
    public void start() {
        playing = true;
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onStart();
        moveTo(position);
    }

    @Override
    public void stop() {
        playing = false;
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onStop();
    }

    @Override
    public void suspend() {
        playing = false;
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onSuspend(position);
    }

    @Override
    public void seek(long position) {
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onSeeking();
        moveTo(position);
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onSeeked();
    }

    @Override
    public void correct(long position) {
        if (playing) moveTo(position);
    }

    /** The time of the playback at a position of the main media. */
    private long timeAt(long position) {
        return (mainMedia == null ? 0 : mainMedia.getRelativeStartTime()) + position;
    }

    private void moveTo(long position) {
        this.position = position;
        if (playback == null) return;
        long time = timeAt(position);
        Set<IGslPlaybackMedia> now = new LinkedHashSet<>();
        List<IGslPlayback> all = new ArrayList<>(merged);
        all.add(0, playback);
        for (IGslPlayback p : all) {
            for (IGslPlaybackMedia m : p.getMedias()) {
                if (m != mainMedia && m.getRelativeStartTime() <= time && time < m.getRelativeEndTime()) now.add(m);
            }
        }
        for (IGslPlaybackMedia m : new ArrayList<>(running)) {
            if (!now.contains(m)) {
                running.remove(m);
                for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onMediaRemove(m);
            }
        }
        for (IGslPlaybackMedia m : now) {
            if (running.add(m)) {
                for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onMediaAdd(m);
            }
        }
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onTimer(time, 0);
    }

    @Override
    public void registerEventHandler(IGslPlaybackTimerEventHandler handler) {
        handlers.add(handler);
    }

    @Override
    public void registerSignalMessageHandler(int messageType, IGslSignalMessageHandler<?> handler) {
        List<IGslSignalMessageHandler<?>> list = signalHandlers.get(messageType);
        if (list == null) signalHandlers.put(messageType, list = new ArrayList<>());
        list.add(handler);
    }

    @Override
    public void unregisterSignalMessageHandler(int messageType, IGslSignalMessageHandler<?> handler) {
        List<IGslSignalMessageHandler<?>> list = signalHandlers.get(messageType);
        if (list != null) list.remove(handler);
    }

    @Override
    public void registerImMessageHandler(IGslImMessageHandler handler) {
        imHandlers.add(handler);
    }

    @Override
    public void recycle(GslCallback callback) {
        playing = false;
        handlers.clear();
        signalHandlers.clear();
        imHandlers.clear();
        running.clear();
        merged.clear();
        playback = null;
        mainMedia = null;
        if (callback != null) callback.onSuccess();
    }
}
