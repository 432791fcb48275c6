package com.callerex.gsl.manager.playback;

import android.os.Handler;
import android.os.Looper;

import com.callerex.gsl.common.GslCallback;
import com.callerex.gsl.common.utils.GsonKt;
import com.callerex.gsl.manager.im.IGslImMessageHandler;
import com.callerex.gsl.manager.im.message.GslImTextMessage;
import com.callerex.gsl.manager.playback.constant.PlaybackVersion;
import com.callerex.gsl.manager.signal.GslSignalMessage;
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
 * run at that time are added, those that stopped are removed. As it plays forward (start, correct),
 * the signals recorded in between are handed to the handlers of their type in order (chat texts to
 * the chat handlers); a seek moves it without replaying what it skipped.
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
    /** The playback time the recorded signals have been delivered up to. */
    private long delivered;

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
        delivered = 0;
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
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onStart();
        moveTo(position);
    }

    @Override
    public void stop() {
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onStop();
    }

    @Override
    public void suspend() {
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onSuspend(position);
    }

    @Override
    public void seek(long position) {
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onSeeking();
        delivered = timeAt(position);
        moveTo(position);
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onSeeked();
    }

    @Override
    public void correct(long position) {
        moveTo(position);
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
        long absolute = (playback.getInfo().getStartTime() == null ? 0 : playback.getInfo().getStartTime()) + time;
        for (IGslPlaybackTimerEventHandler h : new ArrayList<>(handlers)) h.onTimer(time, absolute);
        // version 2 recordings time their messages relative to the playback, the others by receive time
        boolean v2 = playback.getPlaybackVersion() == PlaybackVersion.playbackVersion_V2;
        List<GslSignalMessage<String>> due = new ArrayList<>();
        if (v2) {
            for (GslPlaybackMessage m : playback.getPlaybackMessage()) if (m.relativeTime > delivered && m.relativeTime <= time && m.content != null) due.add(m.content);
        } else {
            long from = absolute - time + delivered;
            for (GslSignalMessage<String> m : playback.getMessages()) if (m.getReceiveTime() > from && m.getReceiveTime() <= absolute) due.add(m);
        }
        delivered = Math.max(delivered, time);
        for (GslSignalMessage<String> m : due) deliver(m);
    }

    /** Hands a recorded signal to the handlers of its type as the signal manager does (parsed from its JSON), a chat text to the chat handlers. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(GslSignalMessage<String> m) {
        List<IGslSignalMessageHandler<?>> list = signalHandlers.get(m.getType());
        for (IGslSignalMessageHandler h : list == null ? new ArrayList<IGslSignalMessageHandler<?>>() : new ArrayList<>(list)) {
            try {
                h.onMessage(h.parseMessage(m.data()));
            } catch (Exception e) {
                // a recording's malformed signal is skipped, as the signal manager skips a live one
            }
        }
        if (m.getType() != 2020201 || imHandlers.isEmpty()) return;
        GslImTextMessage text = new GslImTextMessage();
        text.setBody(GsonKt.gsonOf().fromJson(m.getBody(), GslImTextMessage.Body.class));
        text.setCode(m.getCode());
        text.setReceiveTime(m.getReceiveTime());
        for (IGslImMessageHandler h : new ArrayList<>(imHandlers)) h.onImTextMessage(text);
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
