/*
 * initPlayer must come first, since it wires the state listener on the teacher view that load
 * later drives. startPrepare fetches the recording list, fills urls, starts and lengths in step,
 * and loads the first recording. View state codes (2 prepared, 3 playing, 4 paused, 5 completed)
 * become listener calls, and completion moves on to the next recording. Positions seen from
 * outside span the whole lesson, worked out through starts. The playing flag decides whether a
 * freshly loaded recording plays at once.
 */
package com.callerex.gaosil.recordplayer.player.hybridplayer;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.callerex.gaosil.GslPlayerManager;
import com.callerex.gaosil.listener.OnVideoViewStateChangeListener;
import com.callerex.gaosil.network.HttpClient;
import com.callerex.gaosil.player.view.GslVideoView;
import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The record player of a lesson held in an old room: the live's recordings (record/getRecordFile;
 * only made ones, in order) play one after another in the teacher's video view as one lesson, so
 * its duration is their sum and a position is found in the recording it falls into.
 */
public class GslHybridPlayer {

    private GslHybridPlayerEventListener listener;
    private GslVideoView teaVideoView;
    private final List<String> urls = new ArrayList<>();
    private final List<Long> lengths = new ArrayList<>();
    /**
     * Lesson offset of each recording, the running sum of lengths; lengths of 60000 and 90000 give
     * starts of 0 and 60000.
     */
    private final List<Long> starts = new ArrayList<>();
    /**
     * Stays -1 until the first load, so getCurrentPosition reads 0 before that.
     */
    private int current = -1;
    /**
     * Every recording's prepare raises state 2, but onPrepared is sent only the first time.
     */
    private boolean notifiedPrepared;
    /**
     * Set by start and by a successful list. Cleared by pause, by the last recording ending and by
     * release.
     */
    private boolean playing;

    public void setPlayerEventListener(GslHybridPlayerEventListener listener) {
        this.listener = listener;
    }

    public void initPlayer(GslVideoView teaVideoView, LinearLayout stuVideoArea, GslVideoView subVideoView, ViewGroup webContainer) {
        this.teaVideoView = teaVideoView;
        teaVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onStuckOccur(String url, long time, long totalTime) {
            }

            @Override
            public void onPlayError(int code, String message) {
                if (listener != null) listener.onError(code, message);
            }

            @Override
            public void onPlayStateChanged(int playerState) {
                onVideoState(playerState);
            }
        });
    }

    private void onVideoState(int state) {
        if (listener == null) return;
        switch (state) {
            case 2:
                if (!notifiedPrepared) {
                    notifiedPrepared = true;
                    listener.onPrepared();
                }
                break;
            case 3:
                listener.onPlayStateChanged("playing");
                // Reports the lesson-wide position, not the position within the recording.
                listener.onTimestampChanged(getCurrentPosition());
                break;
            case 4:
                listener.onPlayStateChanged("pause");
                break;
            case 5:
                // a recording ended: the next one goes on, the last one ends the lesson
                if (current + 1 < urls.size()) {
                    load(current + 1, 0);
                } else {
                    playing = false;
                    listener.onPlayStateChanged("stop");
                }
                break;
        }
    }

    /** Asks the room server for the live's recordings and readies the first. */
    public void startPrepare(GslHybridDataSource dataSource, Activity activity) {
        // t carries the current time, so each request's URL differs.
        String url = GslPlayerManager.getInstance().getHost() + "/record/getRecordFile?appId=" + dataSource.appId
                + "&t=" + System.currentTimeMillis() + "&roomId=" + dataSource.roomid + "&token=" + dataSource.token;
        HttpClient.INSTANCE.get(url, body -> {
            try {
                JSONObject data = new JSONObject(body).getJSONObject("data");
                JSONArray records = data.getJSONArray("recordMappings");
                long at = 0;
                for (int i = 0; i < records.length(); i++) {
                    JSONObject r = records.getJSONObject(i);
                    // Rows without a file are skipped and add nothing to the duration. The rest
                    // keep the server's order.
                    if (r.optString("filePath").isEmpty()) continue;
                    urls.add(GslPlayerManager.getInstance().getHost() + "/" + r.getString("filePath"));
                    // startTime 1000 and endTime 61000, for example, give a length of 60000 ms.
                    long length = r.getLong("endTime") - r.getLong("startTime");
                    starts.add(at);
                    lengths.add(length);
                    at += length;
                }
                if (urls.isEmpty()) {
                    listener.onError(-2, "回放生成中");
                } else {
                    playing = true;
                    load(0, 0);
                }
            } catch (Exception e) {
                listener.onError(-3, e.getMessage());
            }
            return Unit.INSTANCE;
        }, e -> {
            // The code is -1 when no answer arrived, otherwise the HTTP status.
            listener.onError(e.getCode(), e.getMessage());
            return Unit.INSTANCE;
        });
    }

    private void load(int index, long offset) {
        current = index;
        teaVideoView.setUrl(urls.get(index), offset);
        // Right after setUrl the view is not yet prepared, so start only marks it to play as soon
        // as preparing finishes.
        if (playing) teaVideoView.start();
    }

    public void start() {
        playing = true;
        teaVideoView.start();
    }

    public void pause() {
        playing = false;
        teaVideoView.pause();
    }

    /** Moves to a position (ms) of the whole lesson: into the recording it falls in. */
    public void seekTo(long pos) {
        if (urls.isEmpty()) return;
        // Clamped to the range from 0 to the total duration.
        long p = Math.max(0, Math.min(pos, getDuration()));
        int index = starts.size() - 1;
        while (index > 0 && starts.get(index) > p) index--;
        long offset = p - starts.get(index);
        // The same recording seeks in place. Another recording is loaded, and the view seeks to
        // the offset once it is prepared.
        if (index == current) {
            teaVideoView.seekTo(offset);
        } else {
            load(index, offset);
        }
        if (listener != null) listener.onTimestampChanged(p);
    }

    /** Readies the lesson from its first recording again. */
    public void prepared() {
        if (!urls.isEmpty()) load(0, 0);
    }

    public long getDuration() {
        long sum = 0;
        for (long l : lengths) sum += l;
        return sum;
    }

    public long getCurrentPosition() {
        // While a load is pending, the view reports its requested start, so this reads that
        // recording's start plus the offset.
        return current < 0 ? 0 : starts.get(current) + teaVideoView.getCurrentPosition();
    }

    public boolean isPlaying() {
        return teaVideoView != null && teaVideoView.isPlaying();
    }

    public float getCurSpeed() {
        return teaVideoView.getSpeed();
    }

    public void sendSpeedChange(float speed) {
        teaVideoView.setSpeed(speed);
    }

    public void release() {
        playing = false;
        if (teaVideoView != null) teaVideoView.release();
    }
}
