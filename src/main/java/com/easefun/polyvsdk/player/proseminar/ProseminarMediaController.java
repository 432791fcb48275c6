/*
 * Drives a player through an overlay whose seek bar uses a 0–1000 scale mapped onto the player's
 * duration. A self-reposting Runnable on the main-thread Handler does the sampling while the
 * sampling flag is set: setMediaPlayer, preparedView and resume start it, and pause, destroy and
 * disable stop it. Each sample raises watchMaxTime, and seekTo reads it to hold first-watch seeks.
 * disable() sets a flag that no method here clears, so it is final for the instance. All timers
 * run on the main looper, so they may touch views directly.
 */
package com.easefun.polyvsdk.player.proseminar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.util.PolyvTimeUtils;
import com.easefun.polyvsdk.video.IPolyvVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The special-course player's controller: title, back, play/pause, seek bar with the question ticks, times,
 * speed, report and lock. While attached it samples the player every 500 ms: it keeps the furthest watched
 * point (watchMaxTime) and the position an error retry resumes from, and hands each changed sample to the
 * progress listener. On a first watch (setFirstOpen(true)) the seek bar may not go past watchMaxTime.
 */
public class ProseminarMediaController extends PolyvBaseMediaController {
    /**
     * Also the delay between reposts of the sampling Runnable.
     */
    private static final int SAMPLE_MS = 500;

    /**
     * Main-looper handler, so sample and hideTask run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance reused for every listener call and overwritten by the next changed sample.
     */
    private final PlayingProgressInfo progressInfo = new PlayingProgressInfo();
    /**
     * setTickDataList copies into it, so later changes to the caller's list do not reach it.
     */
    private final List<TickSeekBar.TickData> tickDataList = new ArrayList<>();
    private IPolyvVideoView player;
    private View parentView;
    /**
     * Tracked apart from visibility so isShowing answers from the controller's own state.
     */
    private boolean showing;
    private boolean locked;
    /**
     * Set only by disable(), and never cleared here.
     */
    private boolean disabled;
    /**
     * Keeps a second start from running two sampling loops, which would sample twice per period.
     */
    private boolean sampling;
    private boolean firstOpen;
    /**
     * Furthest position in ms seen while playing; it only grows.
     */
    private long watchMaxTime;
    private long errorRetryPosition;
    /**
     * Starts at -1, so the first sample always counts as a change and reaches the listener.
     */
    private long lastProgressPosition = -1;
    private String videoUrl;

    private final TextView titleView;
    private final TextView backView;
    private final TextView playView;
    private final TextView timeView;
    private final TextView speedView;
    private final TextView reportView;
    private final TextView lockView;
    private final TextView tickTipsView;
    private final SeekBar seekBar;

    private Proseminar.OnPlayingProgressListener onPlayingProgressListener;
    private Proseminar.OnClickBackPressedListener onClickBackPressedListener;
    private Proseminar.OnClickVideoSpeedListener onClickVideoSpeedListener;
    private Proseminar.OnClickUiReportListener onClickUiReportListener;
    private Proseminar.OnSeekChangeListener onSeekChangeListener;

    /**
     * The flag check ends the loop even if a run was already under way when stopSampling ran.
     */
    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            if (!sampling) return;
            sampleProgress();
            handler.postDelayed(this, SAMPLE_MS);
        }
    };

    /**
     * One instance, so removeCallbacks can cancel exactly the pending auto-hide.
     */
    private final Runnable hideTask = this::hide;

    public ProseminarMediaController(Context context) {
        this(context, null);
    }

    public ProseminarMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProseminarMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backView = text(context, "返回");
        titleView = text(context, "");
        reportView = text(context, "学习报告");
        reportView.setVisibility(GONE);
        top.addView(backView);
        top.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(reportView);
        addView(top, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        lockView = text(context, "锁屏");
        addView(lockView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        tickTipsView = text(context, "");
        tickTipsView.setVisibility(GONE);
        addView(tickTipsView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        playView = text(context, "播放");
        seekBar = new SeekBar(context);
        // Per-mille scale: on a 60 000 ms video, progress 250 means 15 000 ms.
        seekBar.setMax(1000);
        timeView = text(context, "00:00/00:00");
        speedView = text(context, "倍速");
        bottom.addView(playView);
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(timeView);
        bottom.addView(speedView);
        addView(bottom, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        backView.setOnClickListener(v -> {
            if (onClickBackPressedListener != null) onClickBackPressedListener.onClickBackPressed();
        });
        reportView.setOnClickListener(v -> {
            if (onClickUiReportListener != null) onClickUiReportListener.onClickUiReport();
        });
        speedView.setOnClickListener(v -> {
            if (onClickVideoSpeedListener != null) onClickVideoSpeedListener.onClickVideoSpeed();
        });
        playView.setOnClickListener(v -> playOrPause());
        lockView.setOnClickListener(v -> {
            // Toggles only the flag and label; other code reads it through isLocked.
            locked = !locked;
            lockView.setText(locked ? "解锁" : "锁屏");
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Skips the seek while the duration is unknown, which also avoids dividing by zero
                // below.
                if (player == null || player.getDuration() <= 0) return;
                // The cast to long comes before the multiply, because a one-hour video gives 3 600
                // 000 × 1000, past the int range.
                seekTo((long) player.getDuration() * bar.getProgress() / bar.getMax());
            }
        });
    }

    private static TextView text(Context context, String s) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setPadding(16, 16, 16, 16);
        return t;
    }

    /**
     * Seeks the player to [target] by the rule of the seek bar: on a first watch a target past the furthest
     * watched point is held at that point (or refused when the player already stands there).
     */
    public void seekTo(long target) {
        // Only a PolyvVideoView can be seeked here; any other player is ignored.
        if (!(player instanceof PolyvVideoView)) return;
        PolyvVideoView video = (PolyvVideoView) player;
        long current = video.getCurrentPosition();
        // With watchMaxTime 120 000 and target 300 000: standing at 60 000 seeks to 120 000;
        // standing at 119 500, within 1 s, refuses.
        if (firstOpen && target > watchMaxTime) {
            if (Math.abs(current - watchMaxTime) < 1000) {
                if (onSeekChangeListener != null) onSeekChangeListener.onSeekToChangeFail();
                // Redraws so the thumb, left where the drag dropped it, goes back to the current
                // position.
                updateViews(current, video.getDuration());
                return;
            }
            video.seekTo(watchMaxTime);
            if (onSeekChangeListener != null) onSeekChangeListener.onSeekToMaxWatchChange();
            return;
        }
        video.seekTo(target);
        // The direction compares the target with the position before seeking; an equal target
        // counts as backward.
        if (onSeekChangeListener != null) onSeekChangeListener.onSeekToChange(target > current);
    }

    private void sampleProgress() {
        if (player == null) return;
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // Only advances while playing, so a point reached by a seek while paused counts once
        // playback runs there.
        if (player.isPlaying() && position > watchMaxTime) watchMaxTime = position;
        // A position that moved less than 3 s since the last sample is where an error retry resumes.
        if (Math.abs(position - lastProgressPosition) <= 3000) errorRetryPosition = position;
        updateViews(position, duration);
        // An unchanged position, such as while paused, still refreshes the views but skips the
        // listener.
        if (position == lastProgressPosition) return;
        lastProgressPosition = position;
        progressInfo.setPosition(position);
        progressInfo.setDuration(duration);
        // Computed in long; 45 000 of 180 000 ms gives 25.
        progressInfo.setProgress(duration > 0 ? (int) (100 * position / duration) : 0);
        progressInfo.setPositionFormat(PolyvTimeUtils.generateTime(position));
        progressInfo.setDurationFormat(PolyvTimeUtils.generateTime(duration));
        if (onPlayingProgressListener != null) {
            onPlayingProgressListener.onPlayingProgress(progressInfo.getProgress(), progressInfo);
        }
    }

    private void updateViews(long position, long duration) {
        timeView.setText(PolyvTimeUtils.generateTime(position) + "/" + PolyvTimeUtils.generateTime(duration));
        // Same per-mille mapping as the seek: 30 000 of 120 000 ms gives 250.
        seekBar.setProgress(duration > 0 ? (int) (seekBar.getMax() * position / duration) : 0);
        playView.setText(player != null && player.isPlaying() ? "暂停" : "播放");
    }

    private void startSampling() {
        // A disabled controller never restarts sampling.
        if (sampling || disabled) return;
        sampling = true;
        handler.post(sample);
    }

    private void stopSampling() {
        sampling = false;
        // Drops the queued run, so the loop stops without waiting for the next tick.
        handler.removeCallbacks(sample);
    }

    // ---- PolyvBaseMediaController ----

    @Override
    public void setMediaPlayer(IPolyvVideoView player) {
        this.player = player;
        // Sampling starts at once, before the player is prepared; preparedView later resets the
        // change tracking.
        startSampling();
    }

    @Override
    public void setAnchorView(View view) {
        parentView = view;
    }

    @Override
    public void show() {
        // Default auto-hide after 5000 ms.
        show(5000);
    }

    @Override
    public void show(int timeout) {
        if (disabled) return;
        showing = true;
        setVisibility(VISIBLE);
        // Cancels an earlier pending hide so only the latest timeout applies; a timeout of zero or
        // less keeps it shown until hide().
        handler.removeCallbacks(hideTask);
        if (timeout > 0) handler.postDelayed(hideTask, timeout);
    }

    @Override
    public void hide() {
        // Clears any pending auto-hide, which would otherwise fire later for nothing.
        handler.removeCallbacks(hideTask);
        showing = false;
        setVisibility(GONE);
    }

    /** Hides after [delay] ms. */
    public void hide(int delay) {
        // Replaces any pending hide; showing stays true until the task runs.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, delay);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void destroy() {
        stopSampling();
        // Clears every pending post of this handler, including the auto-hide.
        handler.removeCallbacksAndMessages(null);
    }

    /** After this the controller neither shows nor samples. */
    public void disable() {
        disabled = true;
        stopSampling();
        hide();
    }

    public void pause() {
        // Stops only sampling; the player itself keeps its state.
        stopSampling();
    }

    public void resume() {
        startSampling();
    }

    // ---- what the pages set ----

    /** The view the controller belongs to (the player's frame). */
    public void initConfig(View parent) {
        // Writes the same field as setAnchorView.
        parentView = parent;
    }

    public void changeToLandscape() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) ((Activity) c).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    public void setSpeedText(String text) {
        speedView.setText(text);
    }

    /** Called once the player is prepared: times and seek bar start from its duration. */
    public void preparedView() {
        // Reset so the first sample after preparing reaches the listener even at an unchanged
        // position.
        lastProgressPosition = -1;
        if (player != null) updateViews(player.getCurrentPosition(), player.getDuration());
        startSampling();
    }

    public void playOrPause() {
        if (player == null) return;
        if (player.isPlaying()) player.pause();
        else player.start();
        // Refreshes at once, so the play label matches without waiting for the next sample.
        updateViews(player.getCurrentPosition(), player.getDuration());
    }

    public boolean isLocked() {
        return locked;
    }

    /** Whether seeking is held to the furthest watched point. */
    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public void uiPlay(boolean show) {
        playView.setVisibility(show ? VISIBLE : GONE);
    }

    public void uiReport(boolean show) {
        reportView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTickDataList(List<TickSeekBar.TickData> list) {
        tickDataList.clear();
        // A null list just clears the ticks.
        if (list != null) tickDataList.addAll(list);
    }

    public void hideTickTips() {
        tickTipsView.setVisibility(GONE);
    }

    public long getWatchMaxTime() {
        // a video played to its end was watched to its end, whatever the last 500 ms sample saw
        if (player instanceof PolyvVideoView && ((PolyvVideoView) player).isCompletedState()) {
            watchMaxTime = Math.max(watchMaxTime, player.getDuration());
        }
        return watchMaxTime;
    }

    public long getErrorRetryPosition() {
        // Stays 0 until a sample sets it. A jump of over 3 s, such as from 10 000 to 60 000 after
        // a seek, leaves the earlier value.
        return errorRetryPosition;
    }

    public void setOnPlayingProgressListener(Proseminar.OnPlayingProgressListener l) {
        onPlayingProgressListener = l;
    }

    public void setOnClickBackPressedListener(Proseminar.OnClickBackPressedListener l) {
        onClickBackPressedListener = l;
    }

    public void setOnClickVideoSpeedListener(Proseminar.OnClickVideoSpeedListener l) {
        onClickVideoSpeedListener = l;
    }

    public void setOnClickUiReportListener(Proseminar.OnClickUiReportListener l) {
        onClickUiReportListener = l;
    }

    public void setOnSeekChangeListener(Proseminar.OnSeekChangeListener l) {
        onSeekChangeListener = l;
    }
}
