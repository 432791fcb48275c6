package com.callerex.gaosil.player.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.callerex.gaosil.GslPlayerManager;
import com.callerex.gaosil.listener.IExoOriListener;
import com.callerex.gaosil.listener.OnVideoViewStateChangeListener;
import com.callerex.gaosil.model.media_resource.PlaybackMediaResource;
import com.callerex.gaosil.recordplayer.controller.GslHybridPlayerControl;
import com.callerex.gaosil.recordplayer.controller.GslHybridStandardController;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.manager.playback.IGslPlaybackMedia;
import com.callerex.gaosil.recordplayer.player.nativeplayer.NativePlayerManager;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A video view of the player SDK: plays one media URL on the device's media player and tells its
 * listeners the play state (see {@link OnVideoViewStateChangeListener}). A playback page may give it
 * a list of media instead ("Exo" calls): it plays them one after another as windows of one
 * timeline and tells an {@link IExoOriListener} the player state, media changes and frames. A
 * player page may give it recorded playbacks by id instead ({@link PlaybackMediaResource}) and a
 * standard controller drawn over it.
 */
public class GslVideoView extends FrameLayout implements GslHybridPlayerControl {

    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private String url;
    private boolean prepared;
    private boolean playWhenPrepared;
    private long seekWhenPrepared;
    /** A seek's target until the device player has reached it: the position reads it at once, as callers expect. */
    private long seekingTo = -1;
    private float speed = 1f;
    private SurfaceHolder surfaceHolder;

    public GslVideoView(Context context) {
        this(context, null);
    }

    public GslVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) player.setDisplay(null);
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    private void state(int state) {
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) l.onPlayStateChanged(state);
        if (controller != null) controller.setPlayState(state);
        if (exoUrls != null) exoState(state);
    }

    // ---- a player page's controller and recorded playbacks ----
    private GslHybridStandardController controller;
    private PlaybackMediaResource playbackSource;
    /** The resource whose playbacks are being asked for; release() drops it. */
    private PlaybackMediaResource loading;

    /** The controller is drawn over the video and drives this view. */
    public void setVideoController(GslHybridStandardController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The recorded playbacks to play: playback playbackIds[i] of room roomIds[i]. start() asks the
     * playback server for each room's playbacks (with the resource's token, for the signed-in SDK
     * user) and plays the main media of each (its screen capture, else its first media) one after
     * another as one timeline.
     */
    public void setPlaybackDataSource(PlaybackMediaResource resource) {
        playbackSource = resource;
    }

    private void loadPlaybacks(PlaybackMediaResource source, int index, List<String> urls) {
        if (loading != source) return;
        if (index >= source.roomIds.length) {
            loading = null;
            if (urls.isEmpty()) {
                for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) l.onPlayError(-2, "回放不存在");
                state(-1);
                return;
            }
            exoPlayWhenReady = playWhenPrepared;
            prepareUrls(urls);
            return;
        }
        String host = GslPlayerManager.getInstance().getHost();
        Request request = new Request.Builder().url(host + "/playback/list?roomId=" + source.roomIds[index]
                + "&userId=" + GslGlobalConfigurator.getInstance().getGlobalInfo().userId + "&playbackVersion=0")
                .header("token", source.token == null ? "" : source.token).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    if (loading != source) return;
                    loading = null;
                    for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) l.onPlayError(-1, e.getMessage());
                    state(-1);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                main.post(() -> {
                    String url = mainMediaUrl(body, source.playbackIds[index]);
                    if (url != null) urls.add(url.startsWith("http") ? url : host + "/" + url);
                    loadPlaybacks(source, index + 1, urls);
                });
            }
        });
    }

    /** The play address of the playback's screen capture, else of its first media; null if the room has no such playback. */
    private static String mainMediaUrl(String body, String playbackId) {
        try {
            JSONArray playbacks = new JSONObject(body).getJSONObject("data").getJSONArray("room");
            for (int i = 0; i < playbacks.length(); i++) {
                JSONObject p = playbacks.getJSONObject(i);
                if (!String.valueOf(p.getJSONObject("info").get("id")).equals(playbackId)) continue;
                JSONArray medias = p.getJSONArray("medias");
                for (int m = 0; m < medias.length(); m++) {
                    if (medias.getJSONObject(m).optInt("mediaType") == 2) return medias.getJSONObject(m).getString("playUrl");
                }
                return medias.length() > 0 ? medias.getJSONObject(0).getString("playUrl") : null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    // ---- a list of media played as one timeline ----
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<String> exoUrls;
    private int exoIndex;
    private int exoPlaybackState = Player.STATE_IDLE;
    private boolean exoPlayWhenReady;
    private boolean exoFirstFrame;
    private IExoOriListener exoListener;
    private float volume = 1f;
    private int screenScaleType;
    /** While playing, a frame about every 200 ms: the position moved. */
    private final Runnable frames = new Runnable() {
        @Override
        public void run() {
            main.removeCallbacks(this);
            if (exoUrls == null || !isPlaying()) return;
            if (exoListener != null) exoListener.onVideoFrameMetadataListener();
            main.postDelayed(this, 200);
        }
    };

    public void initPlayer() {
        exoUrls = null;
        exoIndex = 0;
        exoPlaybackState = Player.STATE_IDLE;
    }

    public void setExoOriListener(IExoOriListener listener) {
        exoListener = listener;
    }

    /** Plays the media's addresses in order. */
    public void prepareWithSourceForExo(List<? extends IGslPlaybackMedia> medias) {
        List<String> urls = new ArrayList<>();
        for (IGslPlaybackMedia m : medias) urls.add(m.getPlayUrl());
        prepareUrls(urls);
    }

    /** Plays the source's media (one, or each of a concatenation) in order. */
    public void prepareWithSourceForExo(MediaSource source) {
        List<String> urls = new ArrayList<>();
        if (source instanceof ConcatenatingMediaSource) {
            ConcatenatingMediaSource list = (ConcatenatingMediaSource) source;
            for (int i = 0; i < list.getSize(); i++) urls.add(uriOf(list.getMediaSource(i)));
        } else {
            urls.add(uriOf(source));
        }
        prepareUrls(urls);
    }

    private static String uriOf(MediaSource source) {
        return String.valueOf(source.getMediaItem().playbackProperties.uri);
    }

    private void prepareUrls(List<String> urls) {
        exoUrls = urls;
        exoFirstFrame = false;
        loadWindow(0, 0);
    }

    /** Loads the current media again where it was. */
    public void prepareForExo() {
        if (exoUrls != null) loadWindow(exoIndex, getCurrentPosition());
    }

    private void loadWindow(int index, long position) {
        exoIndex = index;
        exoPlaybackState = Player.STATE_BUFFERING;
        if (exoListener != null) exoListener.onPlayerStateChanged();
        playWhenPrepared = exoPlayWhenReady;
        if (index < exoUrls.size()) setUrl(exoUrls.get(index), position);
    }

    public void seekForExoWithIndex(int index, long position) {
        if (exoUrls == null) return;
        if (index != exoIndex || !prepared) loadWindow(index, position);
        else seekTo(position);
    }

    private void exoState(int state) {
        if (state == 5 && exoIndex + 1 < exoUrls.size()) {
            loadWindow(exoIndex + 1, 0);
            return;
        }
        int s = state == 1 ? Player.STATE_BUFFERING : state == 5 ? Player.STATE_ENDED : state == -1 ? Player.STATE_IDLE : Player.STATE_READY;
        boolean changed = s != exoPlaybackState;
        exoPlaybackState = s;
        if (state == 3) frames.run();
        if (exoListener == null) return;
        if (state == -1) exoListener.onPlayerError(new Exception("cannot play " + url));
        if (state == 2) {
            if (player != null) player.setVolume(volume, volume);
            exoListener.onTracksChanged();
        }
        if (changed) exoListener.onPlayerStateChanged();
        if (state == 2 && !exoFirstFrame) {
            exoFirstFrame = true;
            exoListener.onRenderedFirstFrame();
        }
    }

    public int getPlaybackStateForExo() {
        return exoPlaybackState;
    }

    public int getCurrentWindowIndexForExo() {
        return exoIndex;
    }

    public int getWindowCountForExo() {
        return exoUrls == null ? 0 : exoUrls.size();
    }

    /** A local media is buffered to its end once it is prepared. */
    public long getTotalBufferedDurationForExo() {
        return prepared ? Math.max(0, getDuration() - getCurrentPosition()) : 0;
    }

    public float getVolumeForExo() {
        return volume;
    }

    public void setVolume(float left, float right) {
        volume = left;
        if (player != null) player.setVolume(left, right);
    }

    public void setPlayWhenReadyForExo(boolean playWhenReady) {
        exoPlayWhenReady = playWhenReady;
        if (playWhenReady) start();
        else pause();
    }

    public boolean playWhenReadyForExo() {
        return exoPlayWhenReady;
    }

    /** How the picture fills the view (5: fit the view). */
    public void setScreenScaleType(int type) {
        screenScaleType = type;
    }

    /** The media to play next; playing starts from the given position (ms). */
    public void setUrl(String url, long startAt) {
        release();
        this.url = url;
        seekWhenPrepared = startAt;
        player = new MediaPlayer();
        if (surfaceHolder != null) player.setDisplay(surfaceHolder);
        seekingTo = -1;
        player.setOnSeekCompleteListener(mp -> seekingTo = -1);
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
        if (playbackSource != null) {
            PlaybackMediaResource source = playbackSource;
            playbackSource = null;
            loading = source;
            state(1);
            loadPlaybacks(source, 0, new ArrayList<>());
            return;
        }
        if (player != null && prepared) {
            if (speed != 1f) player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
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

    /** Goes on after a pause (the page coming back). */
    public void resume() {
        if (player != null && prepared && !player.isPlaying()) start();
    }

    /** Plays again from the start (of the first media of a list). */
    @Override
    public void replay(boolean b) {
        if (exoUrls != null) seekForExoWithIndex(0, 0);
        else seekTo(0);
        start();
    }

    /** The view has no full-screen mode, so it takes no back press: the page handles it. */
    public boolean onBackPressed() {
        return false;
    }

    public void seekTo(long position) {
        if (player != null && prepared) player.seekTo((int) (seekingTo = position));
        else seekWhenPrepared = position;
    }

    public long getCurrentPosition() {
        return player != null && prepared ? (seekingTo >= 0 ? seekingTo : player.getCurrentPosition()) : seekWhenPrepared;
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
        if (player != null && prepared) {
            boolean playing = player.isPlaying();
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            if (!playing) player.pause();
        }
    }

    public String getUrl() {
        return url;
    }

    public void release() {
        loading = null;
        main.removeCallbacks(frames);
        if (player != null) {
            NativePlayerManager.getInstance().remove(player);
            player.release();
        }
        player = null;
        prepared = false;
    }
}
