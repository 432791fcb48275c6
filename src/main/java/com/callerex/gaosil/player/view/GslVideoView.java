package com.callerex.gaosil.player.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.callerex.gaosil.listener.OnVideoViewStateChangeListener;
import com.callerex.gaosil.recordplayer.player.nativeplayer.NativePlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A video view of the player SDK: plays one media URL on the device's media player and tells its
 * listeners the play state (see {@link OnVideoViewStateChangeListener}).
 */
public class GslVideoView extends FrameLayout {

    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private String url;
    private boolean prepared;
    private boolean playWhenPrepared;
    private long seekWhenPrepared;
    private float speed = 1f;

    public GslVideoView(Context context) {
        this(context, null);
    }

    public GslVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    private void state(int state) {
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) l.onPlayStateChanged(state);
    }

    /** The media to play next; playing starts from the given position (ms). */
    public void setUrl(String url, long startAt) {
        release();
        this.url = url;
        seekWhenPrepared = startAt;
        player = new MediaPlayer();
        NativePlayerManager.getInstance().add(player);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (seekWhenPrepared > 0) mp.seekTo((int) seekWhenPrepared);
            state(2);
            if (playWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> state(5));
        player.setOnErrorListener((mp, what, extra) -> {
            for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) l.onPlayError(what, url);
            state(-1);
            return true;
        });
        try {
            player.setDataSource(url);
            state(1);
            player.prepareAsync();
        } catch (Exception e) {
            for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) l.onPlayError(-1, e.getMessage());
            state(-1);
        }
    }

    public void start() {
        playWhenPrepared = true;
        if (player != null && prepared) {
            player.start();
            state(3);
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            state(4);
        }
    }

    public void seekTo(long position) {
        if (player != null && prepared) player.seekTo((int) position);
        else seekWhenPrepared = position;
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : seekWhenPrepared;
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null && prepared) player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public String getUrl() {
        return url;
    }

    public void release() {
        if (player != null) {
            NativePlayerManager.getInstance().remove(player);
            player.release();
        }
        player = null;
        prepared = false;
    }
}
