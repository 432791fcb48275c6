// Stand-in for the Aliyun player SDK (native, not served here): only the members this project calls.
// It decodes nothing: prepare() "opens" the source on the main looper (a source without a vid or uri
// reports ERROR_GENERAL_ENOENT), then the player "plays" by advancing its position in steps of 250 ms
// (times the speed), reporting CurrentPosition through onInfo, state changes and completion.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

public class AliPlayer implements IPlayer {
    /** Length in ms that every source reports (there is no media to read it from); tests may change it. */
    public static long durationMs = 60_000;

    public enum Status {Valid, Invalid, Pending}

    public interface OnVerifyTimeExpireCallback {
        Status onVerifySts(StsInfo info);

        Status onVerifyAuth(VidAuth auth);
    }

    private static final int TICK_MS = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String sourceId;
    private int state = idle;
    private long position;
    private long duration;
    private boolean autoPlay;
    private boolean loop;
    private float speed = 1f;
    private float volume = 1f;
    private boolean mute;
    private PlayerConfig config = new PlayerConfig();
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnSeiDataListener onSeiDataListener;
    private OnSnapShotListener onSnapShotListener;
    private OnStateChangedListener onStateChangedListener;
    private OnSubtitleDisplayListener onSubtitleDisplayListener;
    private OnTrackChangedListener onTrackChangedListener;
    private OnTrackReadyListener onTrackReadyListener;
    private OnVideoRenderedListener onVideoRenderedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnVerifyTimeExpireCallback onVerifyTimeExpireCallback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != started) return;
            position = Math.min(duration, position + Math.round(TICK_MS * speed));
            if (onInfoListener != null) onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position, ""));
            if (position >= duration) {
                if (loop) {
                    position = 0;
                } else {
                    setState(completion);
                    if (onCompletionListener != null) onCompletionListener.onCompletion();
                    return;
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    AliPlayer() {
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChangedListener != null) onStateChangedListener.onStateChanged(newState);
    }

    private void setSource(String id) {
        handler.removeCallbacks(tick);
        sourceId = id;
        position = 0;
        setState(initalized);
    }

    public void setDataSource(UrlSource source) {
        setSource(source.getUri());
    }

    public void setDataSource(VidAuth source) {
        setSource(source.getVid());
    }

    public void setDataSource(VidSts source) {
        setSource(String.valueOf(source.hashCode()));
    }

    public void setDataSource(VidMps source) {
        setSource(String.valueOf(source.hashCode()));
    }

    public void setDataSource(LiveSts source) {
        setSource(String.valueOf(source.hashCode()));
    }

    /**
     * Ignored here, whereas the real player uses it to renew the credentials of an STS source; no
     * onVerifyTimeExpireCallback is ever made in this stub.
     */
    public void updateStsInfo(StsInfo info) {
    }

    public void updateVidAuth(VidAuth auth) {
    }

    public void prepare() {
        final String src = sourceId;
        if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingBegin();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.equals(src, sourceId) || state != initalized) return;
                if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingEnd();
                if (TextUtils.isEmpty(src)) {
                    setState(error);
                    if (onErrorListener != null) {
                        onErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_GENERAL_ENOENT, "no source", ""));
                    }
                    return;
                }
                duration = durationMs;
                setState(prepared);
                if (onTrackReadyListener != null) onTrackReadyListener.onTrackReady(getMediaInfo());
                if (onPreparedListener != null) onPreparedListener.onPrepared();
                if (autoPlay) start();
            }
        });
    }

    public void start() {
        if (state == completion) position = 0;
        if (state != prepared && state != paused && state != completion) return;
        boolean first = state == prepared;
        setState(started);
        if (first && onRenderingStartListener != null) onRenderingStartListener.onRenderingStart();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (state != started) return;
        handler.removeCallbacks(tick);
        setState(paused);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        setState(stopped);
    }

    public void reset() {
        handler.removeCallbacks(tick);
        sourceId = null;
        position = 0;
        setState(idle);
    }

    public void reload() {
        if (sourceId == null) return;
        setSource(sourceId);
        prepare();
    }

    /**
     * Only stops the ticking and sets idle without telling the state listener, while the real
     * release frees the native player.
     */
    public void release() {
        handler.removeCallbacks(tick);
        state = idle;
    }

    public void seekTo(long positionMs, SeekMode mode) {
        if (state != prepared && state != started && state != paused && state != completion) return;
        position = Math.max(0, Math.min(duration, positionMs));
        if (state == completion && position < duration) setState(paused);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Unlike the real player, which reads this from the media, the info holds only the stored
     * source key (the uri, the vid, or a hash code string) and the fixed duration.
     */
    public MediaInfo getMediaInfo() {
        return state == idle || state == initalized ? null : new MediaInfo(sourceId, (int) duration);
    }

    /** The stand-in stream has one video and one audio track. */
    public TrackInfo currentTrack(TrackInfo.Type type) {
        return type == TrackInfo.Type.TYPE_VIDEO || type == TrackInfo.Type.TYPE_AUDIO ? new TrackInfo(type) : null;
    }

    public TrackInfo currentTrack(int type) {
        return type >= 0 && type < TrackInfo.Type.values().length ? currentTrack(TrackInfo.Type.values()[type]) : null;
    }

    /**
     * Ignored here, where the real player switches to the track at that index; no track-change
     * listener is ever called in this stub.
     */
    public void selectTrack(int index) {
    }

    public void selectTrack(int index, boolean select) {
    }

    /**
     * Ignored here, while the real player loads the external subtitle and reports it through
     * onSubtitleExtAdded.
     */
    public void addExtSubtitle(String url) {
    }

    public void selectExtSubtitle(int index, boolean select) {
    }

    /** There is no picture to capture. */
    public void snapshot() {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Only stored, as is the volume, since nothing here is audible; the real player silences its
     * audio output.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    public RotateMode getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(RotateMode mode) {
        rotateMode = mode;
    }

    public MirrorMode getMirrorMode() {
        return mirrorMode;
    }

    public void setMirrorMode(MirrorMode mode) {
        mirrorMode = mode;
    }

    public void setTraceId(String traceId) {
    }

    /**
     * Ignored because nothing is decoded, while the real player picks hardware or software
     * decoding by this flag.
     */
    public void enableHardwareDecoder(boolean enable) {
    }

    public void setDefaultBandWidth(int bandWidth) {
    }

    /**
     * Ignored here; the real player renders video frames onto this surface.
     */
    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
    }

    public void clearScreen() {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatusListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStartListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnSeiDataListener(OnSeiDataListener l) {
        onSeiDataListener = l;
    }

    public void setOnSnapShotListener(OnSnapShotListener l) {
        onSnapShotListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) {
        onSubtitleDisplayListener = l;
    }

    public void setOnTrackChangedListener(OnTrackChangedListener l) {
        onTrackChangedListener = l;
    }

    public void setOnTrackReadyListener(OnTrackReadyListener l) {
        onTrackReadyListener = l;
    }

    public void setOnVideoRenderedListener(OnVideoRenderedListener l) {
        onVideoRenderedListener = l;
    }

    /**
     * Stored but never called in this stub, which has no picture, while the real player reports
     * the video's width and height.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnVerifyTimeExpireCallback(OnVerifyTimeExpireCallback callback) {
        onVerifyTimeExpireCallback = callback;
    }
}
