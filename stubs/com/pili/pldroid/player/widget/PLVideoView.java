// Stand-in for PLDroidPlayer (native, not served here): only the members this project calls.
// It decodes nothing: a path "prepares" on the main looper, then "plays" by advancing its position in
// steps of 250 ms and reports through the listeners the code registers. An empty path reports error -2.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;

import java.util.HashMap;

public class PLVideoView extends FrameLayout {
    /** Length in ms that every source reports (there is no media to read it from); tests may change it. */
    public static long durationMs = 60_000;

    private static final int TICK_MS = 250;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long duration;
    private int displayAspectRatio;
    private View bufferingIndicator;
    private AVOptions options;
    private PLOnInfoListener onInfoListener;
    private PLOnErrorListener onErrorListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnPreparedListener onPreparedListener;
    private PLOnSeekCompleteListener onSeekCompleteListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            position = Math.min(duration, position + TICK_MS);
            if (position >= duration) {
                playing = false;
                if (onCompletionListener != null) onCompletionListener.onCompletion();
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        this.path = path;
        prepared = false;
        playing = false;
        position = 0;
        handler.removeCallbacks(tick);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void start() {
        if (prepared) {
            if (!playing) {
                if (position >= duration) position = 0;
                playing = true;
                handler.postDelayed(tick, TICK_MS);
            }
            return;
        }
        final String src = path;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.equals(src, path) || prepared) return;
                if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
                if (TextUtils.isEmpty(src)) {
                    if (onErrorListener != null) onErrorListener.onError(-2);
                    return;
                }
                prepared = true;
                duration = durationMs;
                position = options == null ? 0 : Math.min(duration, options.getIntegerOrZero("start-position"));
                if (onPreparedListener != null) onPreparedListener.onPrepared(0);
                if (onInfoListener != null) onInfoListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
                start();
            }
        });
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stopPlayback() {
        pause();
        prepared = false;
        position = 0;
    }

    public void seekTo(long msec) {
        if (!prepared) return;
        position = Math.max(0, Math.min(duration, msec));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return prepared ? duration : 0;
    }

    public int getBufferPercentage() {
        // This is a fixed value: once prepared the buffer is always reported full, while the real
        // player reports how much it has actually buffered.
        return prepared ? 100 : 0;
    }

    public HashMap<String, String> getMetadata() {
        // This stub always returns an empty map, while the real player fills it from the stream's
        // metadata.
        return new HashMap<>();
    }

    public String getResponseInfo() {
        return "";
    }

    public View getBufferingIndicator() {
        return bufferingIndicator;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public int getDisplayAspectRatio() {
        return displayAspectRatio;
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    /**
     * The size is ignored and this stub keeps no I/O cache, and addIOCache below also does
     * nothing.
     */
    public void setIOCacheSize(long size) {
    }

    public void addIOCache(String url) {
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnCompletionListener(PLOnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }
}
