/*
 * Base frame layout for a player's control overlay. It inflates the subclass layout into itself,
 * holds the bound player and its play state, and formats times. mShowProgress reruns setProgress
 * every 100 ms while the player reports playing, and mFadeOut calls hide; subclasses override
 * setProgress, show and hide, which do nothing here. doPauseResume toggles the player and posts a
 * UI tracking event for pause or play.
 */
package com.callerex.gaosil.recordplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.callerex.gaosil.listener.ControllEventListener;
import com.callerex.gaosil.recordplayer.GslHybridPlayerLog;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.Formatter;
import java.util.Locale;

import kotlin.Pair;

public abstract class BaseHybridPlayController<T extends GslHybridPlayerControl> extends FrameLayout {

    protected T mMediaPlayer;
    /**
     * Milliseconds before the overlay fades out.
     */
    protected int mDefaultTimeout = 5000;
    protected View mControllerView;
    protected boolean mShowing;
    protected boolean isDataReady;
    //视频状态
    int mCurrentPlayState;
    private StringBuilder mFormatBuilder;
    /**
     * Writes into mFormatBuilder, which stringForTime clears before each use so results don't
     * accumulate.
     */
    private Formatter mFormatter;
    protected ControllEventListener controllEventListener;

    protected abstract int getLayoutId();

    public BaseHybridPlayController(Context context) {
        this(context, null);
    }

    public BaseHybridPlayController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHybridPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        // Inflated with this view as the parent so the layout attaches directly. It runs during
        // construction, before subclass field initialisers.
        mControllerView=XMLParseInstrumentation.inflate(LayoutInflater.from(getContext()),getLayoutId(),this);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        setClickable(true);
        setFocusable(true);
    }
    /**
     * 绑定播放器
     */
    public void setMediaPlayer(T mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }

    public void show() {
    }

    public void hide() {
    }

    /**
     * Stops rescheduling once the player is not playing; setMediaPlayer must have been called
     * before this is posted.
     */
    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (mMediaPlayer.isPlaying()) {
                postDelayed(mShowProgress, 100);
            }
        }
    };

    protected long setProgress() {
        return 0L;
    }

    /**
     * 暂停和继续播放
     */
    protected void doPauseResume() {
        // 准备中不响应
        if (mCurrentPlayState == 1) {
            return;
        }
        GslHybridPlayerLog.d("GslVideoViewForBack:   #doPauseResume #mMediaPlayer.isPlaying():" + mMediaPlayer.isPlaying());
        // Pause and play are tracked as separate events under the ui category.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();

            GslBuriedPointExpress.INSTANCE.post("ui", "playbackPauseAction", true, new Pair[0]);

        } else {
            mMediaPlayer.start();

            GslBuriedPointExpress.INSTANCE.post("ui", "playbackPlayAction", true, new Pair[0]);


        }

    }
    protected String stringForTime(long timeMs) {
        // Rounds to whole seconds and folds hours into minutes: 3725000 ms gives 3725 s, which is
        // 5 seconds and 2 + 60 = 62 minutes, so the result is 62:05.
        long totalSeconds = Math.round(timeMs / 1000d);
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60 + totalSeconds / 3600 * 60;

        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    protected final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public void addControllEventListener(ControllEventListener controllEventListener) {
        this.controllEventListener = controllEventListener;
    }
}
