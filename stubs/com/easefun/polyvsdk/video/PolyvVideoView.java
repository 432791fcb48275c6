// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
// It decodes nothing: a source "prepares" on the main looper, then "plays" by advancing its position
// in steps of 250 ms (times the speed) and reports position, duration, completion and errors through
// the listeners the code registers. A source that is null or empty reports a play error, and so does a
// video id while the client holds no account config (PolyvSDKClient.setConfig: the SDK's licence key).
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.listener.IPolyvOnGetCurrentPositionListener;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PolyvVideoView extends PolyvVideoViewListenerEvent implements IPolyvVideoView {
    /** Length in ms that every source reports (there is no media to read it from); tests may change it. */
    public static int durationMs = 60_000;

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final int TICK_MS = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
    private int state = STATE_IDLE;
    private String source;
    private int position;
    private int duration;
    private float speed = 1f;
    private int volume = 100;
    private boolean autoContinue;
    private boolean localPlay;
    private boolean exceptionCompleted;
    private boolean wasPlayingBeforeStop;
    private View bufferingIndicator;
    private PolyvBaseMediaController mediaController;
    private IPolyvOnGetCurrentPositionListener positionListener;
    private long positionIntervalMs = 1000;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) return;
            position = Math.min(duration, position + Math.round(TICK_MS * speed));
            if (position >= duration) {
                state = STATE_PLAYBACK_COMPLETED;
                if (onPlayPauseListener != null) onPlayPauseListener.onCompletion();
                if (onCompletionListener != null) onCompletionListener.onCompletion();
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            if (positionListener != null && isInPlaybackState()) {
                positionListener.onGet(source, position);
            }
            handler.postDelayed(this, positionIntervalMs);
        }
    };

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---- sources ----

    public void setVid(String vid) {
        open(PolyvSDKClient.getInstance().isConfigured() ? vid : null, false);
    }

    public void setVidWithViewerId(String vid, String viewerId) {
        setVid(vid);
    }

    public void setVideoPath(String path) {
        open(path, path != null && path.startsWith("/"));
    }

    public void setVideoURI(Uri uri) {
        open(uri == null ? null : uri.toString(), uri != null && "file".equals(uri.getScheme()));
    }

    private void open(String src, boolean local) {
        handler.removeCallbacks(tick);
        source = src;
        localPlay = local;
        position = 0;
        exceptionCompleted = false;
        state = STATE_PREPARING;
        showBuffering(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_PREPARING || !TextUtils.equals(source, src)) return;
                showBuffering(false);
                if (TextUtils.isEmpty(src)) {
                    state = STATE_ERROR;
                    exceptionCompleted = true;
                    if (onVideoPlayErrorListener != null) {
                        onVideoPlayErrorListener.onVideoPlayError(PolyvPlayErrorReason.LOADING_VIDEO_ERROR);
                    }
                    if (onVideoPlayerErrorListener != null) {
                        onVideoPlayerErrorListener.onVideoPlayerError("视频加载失败", "video load failed", String.valueOf(PolyvPlayErrorReason.LOADING_VIDEO_ERROR));
                    }
                    return;
                }
                duration = durationMs;
                state = STATE_PREPARED;
                if (onPreparedListener != null) onPreparedListener.onPrepared();
                if (onVideoStatusListener != null) onVideoStatusListener.onStatus(0);
                if (onPreloadPlayListener != null) onPreloadPlayListener.onPlay();
                if (state == STATE_PREPARED) start();
            }
        });
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ---- playback ----

    @Override
    public void start() {
        if (state == STATE_PLAYBACK_COMPLETED) position = 0;
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_PLAYBACK_COMPLETED) return;
        state = STATE_PLAYING;
        if (onPlayPauseListener != null) onPlayPauseListener.onPlay();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    @Override
    public void pause() {
        if (state != STATE_PLAYING) return;
        state = STATE_PAUSED;
        handler.removeCallbacks(tick);
        if (onPlayPauseListener != null) onPlayPauseListener.onPause();
    }

    public void seekTo(int msec) {
        seekTo((long) msec);
    }

    public void seekTo(long msec) {
        if (!isInPlaybackState() && state != STATE_PLAYBACK_COMPLETED) return;
        position = (int) Math.max(0, Math.min(duration, msec));
        if (state == STATE_PLAYBACK_COMPLETED && position < duration) state = STATE_PAUSED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    public void release() {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(positionTask);
        state = STATE_IDLE;
        position = 0;
    }

    public void destroy() {
        release();
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() || state == STATE_PLAYBACK_COMPLETED ? duration : 0;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    /**
     * This stub returns 100 whenever a source is prepared, playing, paused or completed, and 0
     * otherwise. The SDK's view instead reports how much of the media has actually been buffered.
     */
    @Override
    public int getBufferPercentage() {
        return isInPlaybackState() || state == STATE_PLAYBACK_COMPLETED ? 100 : 0;
    }

    public boolean isInPlaybackState() {
        return state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED;
    }

    public boolean isPausState() {
        return state == STATE_PAUSED;
    }

    public boolean isCompletedState() {
        return state == STATE_PLAYBACK_COMPLETED;
    }

    public boolean isExceptionCompleted() {
        return exceptionCompleted;
    }

    public boolean isLocalPlay() {
        return localPlay;
    }

    public int getCurrentState() {
        return state;
    }

    public int getStateIdleCode() {
        return STATE_IDLE;
    }

    public int getStatePreparingCode() {
        return STATE_PREPARING;
    }

    public int getStatePlaybackCompletedCode() {
        return STATE_PLAYBACK_COMPLETED;
    }

    public void onActivityResume() {
        if (wasPlayingBeforeStop) start();
        wasPlayingBeforeStop = false;
    }

    /** Pauses; returns whether it was playing. */
    public boolean onActivityStop() {
        wasPlayingBeforeStop = isPlaying();
        pause();
        return wasPlayingBeforeStop;
    }

    public void setOnGetCurrentPositionListener(long intervalMs, IPolyvOnGetCurrentPositionListener l) {
        positionIntervalMs = intervalMs;
        positionListener = l;
    }

    public void startGetCurrentPositionTask() {
        handler.removeCallbacks(positionTask);
        handler.postDelayed(positionTask, positionIntervalMs);
    }

    // ---- settings ----

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * This stub only stores the value, clamped to 0..100, and nothing makes any sound. The SDK's
     * view applies the volume to the audio it plays.
     */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public int getBrightness(Activity activity) {
        float b = activity.getWindow().getAttributes().screenBrightness;
        return b < 0 ? 50 : Math.round(b * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(100, brightness)) / 100f;
        activity.getWindow().setAttributes(lp);
    }

    public IjkMediaPlayer getIjkMediaPlayer() {
        return ijkMediaPlayer;
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        mediaController = controller;
        if (controller != null) controller.setMediaPlayer(this);
    }

    public PolyvBaseMediaController getMediaController() {
        return mediaController;
    }

    public void setPlayerBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setPlayerBufferingViewVisibility(int visibility) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(visibility);
    }

    public boolean isAutoContinue() {
        return autoContinue;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    /**
     * Every setter from here to the end has an empty body in this stub. Aspect ratio, timeouts,
     * preload, bit rate, route and the other options therefore have no effect here, while the
     * SDK's view applies them to playback.
     */
    public void setAspectRatio(int aspectRatio) {
    }

    public void setNeedGestureDetector(boolean need) {
    }

    public void setBufferTimeoutSecond(int seconds) {
    }

    public void setBufferTimeoutSecond(boolean open, int seconds) {
    }

    public void setLoadTimeoutSecond(int seconds) {
    }

    public void setLoadTimeoutSecond(boolean open, int seconds) {
    }

    public void setPriorityMode(String mode) {
    }

    public void setSeekType(int seekType) {
    }

    public void setMaxCacheDuration(int seconds) {
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenMarquee(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenPreload(boolean open) {
    }

    public void setOpenPreload(boolean open, int seconds) {
    }

    public void disableScreenCAP(Activity activity, boolean disable) {
    }

    public void changeRoute(int route) {
    }

    public void changeBitRate(int bitRate) {
    }
}
