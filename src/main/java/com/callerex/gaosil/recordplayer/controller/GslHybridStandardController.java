/*
 * Standard playback overlay with a top bar (back, title), a bottom bar (play button, seek bar,
 * current and total time, speed button), a loading spinner and a completion panel. The player
 * pushes state codes through setPlayState, which switches panels and starts or stops the periodic
 * progress refresh. setProgress then copies position and duration into the seek bar, the time
 * labels and a progress callback. Dragging the seek bar pauses the refresh, previews the target
 * time and seeks on release, and gesture callbacks are accepted but do nothing.
 */
package com.callerex.gaosil.recordplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callerex.gaosil.model.ProgressInfo;
import com.callerex.gaosil.recordplayer.GslHybridPlayerLog;
import com.callerex.gaosil.recordplayer.R;
import com.callerex.gaosil.util.CutoutUtil;
import com.callerex.gaosil.util.PlayerUtils;
import com.rennoria.sdk.agent.engine.external.MethodInfo;

public class GslHybridStandardController extends GestureVideoController implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, GestureVideoController.GestureListener {

    private ImageView back;
    private LinearLayout topContainer;
    private LinearLayout bottomContainer;
    private ImageView mPlayButton;
    private SeekBar mVideoProgress;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private TextView tvTitle;
    private ProgressBar mLoadingProgress;
    private FrameLayout mCompleteContainer;

    /**
     * True while the user drags the seek bar; setProgress skips updates during the drag so the
     * thumb is not pulled back.
     */
    boolean mIsDragging;

    private FrameLayout mSpeedFl;
    private TextView mSpeedTv;

    //点击切换倍数listener
    private OnSpeedClickListener onSpeedClickListener;

    /**
     * Read only when the bars are shown; false keeps the bottom bar hidden.
     */
    private boolean isShowBottomBar=true;

    /**
     * One instance is reused for every progress callback, so its fields are overwritten on the
     * next tick.
     */
    private ProgressInfo mProgressInfo=new ProgressInfo();

    public ProgressBar getmLoadingProgress() {
        return mLoadingProgress;
    }

    public GslHybridStandardController(Context context) {
        this(context, null);
    }

    public GslHybridStandardController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GslHybridStandardController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.gsl_record_player_hybridplayer_layout_standard_controller;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Codes not listed here, such as 2, only update the stored state.
        switch (playState) {
            case 0:
                GslHybridPlayerLog.e("STATE_IDLE");
                hide();
                mCompleteContainer.setVisibility(GONE);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                mLoadingProgress.setVisibility(GONE);
                break;
            case 5:
                GslHybridPlayerLog.e("STATE_PLAYBACK_COMPLETED");
                hide();
                mCompleteContainer.setVisibility(VISIBLE);
                // Completion stops the progress refresh so the bar stays where playback ended.
                removeCallbacks(mShowProgress);
                mLoadingProgress.setVisibility(GONE);
                break;
            case 1:
                GslHybridPlayerLog.e("STATE_PREPARING");
                mCompleteContainer.setVisibility(GONE);
                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case 3:
                GslHybridPlayerLog.e("STATE_PLAYING");
                // Playing marks data ready and starts the refresh loop, which keeps rescheduling
                // itself while the player reports playing.
                isDataReady=true;
                post(mShowProgress);
                mPlayButton.setSelected(true);

                mCompleteContainer.setVisibility(GONE);
                mLoadingProgress.setVisibility(GONE);
                break;
            case 4:
                GslHybridPlayerLog.e("STATE_PAUSED");
                mPlayButton.setSelected(false);
                break;
            case -1:
                GslHybridPlayerLog.e("STATE_ERROR");
                // An error cancels the pending fade-out and the refresh, and hides the bars.
                removeCallbacks(mFadeOut);
                hide();
                removeCallbacks(mShowProgress);
                mLoadingProgress.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Also reached from mFadeOut after the timeout; the flag keeps repeated calls from
        // touching visibility again.
        if (mShowing) {
            topContainer.setVisibility(GONE);
            bottomContainer.setVisibility(GONE);
            mShowing = false;
        }
    }

    @Override
    public void show() {
        super.show();
        if (!mShowing) {
            topContainer.setVisibility(VISIBLE);
            bottomContainer.setVisibility(isShowBottomBar?VISIBLE:GONE);
            mShowing = true;
        }
        // Each show restarts the fade-out timer, so by default the bars hide 5000 ms after the
        // last show.
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, mDefaultTimeout);
    }

    @Override
    protected void initView() {
        super.initView();
        topContainer = mControllerView.findViewById(R.id.top_container);
        back = mControllerView.findViewById(R.id.back);
        back.setOnClickListener(this);
        tvTitle = mControllerView.findViewById(R.id.title);

        bottomContainer = mControllerView.findViewById(R.id.bottom_container);
        mCompleteContainer =  mControllerView.findViewById(R.id.complete_container);
        (mControllerView.findViewById(R.id.iv_replay)).setOnClickListener(this);
        mPlayButton = mControllerView.findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mVideoProgress = mControllerView.findViewById(R.id.seekBar);
        mCurrTime = mControllerView.findViewById(R.id.curr_time);
        mTotalTime = mControllerView.findViewById(R.id.total_time);
        mLoadingProgress =  mControllerView.findViewById(R.id.loading);
        mSpeedFl =  mControllerView.findViewById(R.id.speedFl);
        mSpeedFl.setOnClickListener(this);
        mSpeedTv = mControllerView.findViewById(R.id.speedTv);
        mVideoProgress.setOnSeekBarChangeListener(this);
        setGestureListener(this);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void isShowBottomBar(boolean isShowBottomBar) {
        this.isShowBottomBar = isShowBottomBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        // Maps seek bar progress to a time: a duration of 120000 ms and progress 500 of max 1000
        // give 60000 ms, shown as 01:00. Only user drags update the label.
        long newPosition = (mMediaPlayer.getDuration() * progress) / mVideoProgress.getMax();
        if (mCurrTime != null)
            mCurrTime.setText(stringForTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the refresh and the fade-out so neither moves the thumb nor hides the bars during
        // the drag.
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mMediaPlayer.getDuration();
        // Uses the same mapping as onProgressChanged before seeking; the refresh resumes after 300
        // ms, and show restarts the fade-out timer.
        long newPosition = (duration * mVideoProgress.getProgress()) / mVideoProgress.getMax();
        mMediaPlayer.seekTo((int) newPosition);
        mIsDragging = false;

        postDelayed(mShowProgress, 300);
        show();
    }

    //mShowProgress中执行了setProgress
    @Override
    protected long setProgress() {
        if (mMediaPlayer == null || mIsDragging) {
            return 0;
        }
        long duration = mMediaPlayer.getDuration();
        long position = mMediaPlayer.getCurrentPosition();
        if (mVideoProgress != null) {
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                // Scales position to the seek bar range: 30000 of 120000 ms with max 1000 gives
                // 250. A non-positive duration disables the bar.
                int pos = (int) (position * 1.0 / duration * mVideoProgress.getMax());
                mVideoProgress.setProgress(pos);
            } else {
                mVideoProgress.setEnabled(false);
            }
        }
        if (mTotalTime != null)
            mTotalTime.setText(stringForTime(duration));
        if (mCurrTime != null)
            mCurrTime.setText(stringForTime(position));

        // The callback is skipped until both position and duration are positive, so a position of
        // 0 is never reported; 30000 of 120000 reports 0.25.
        if(controllEventListener!=null&&mProgressInfo!=null&&position>0&&duration>0){
            mProgressInfo.position = position;
            mProgressInfo.duration = duration;
            mProgressInfo.progress = (float) ((double) position / duration);
        controllEventListener.onProgressChange(mProgressInfo);
        }
        return position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //适配刘海屏
        if (CutoutUtil.allowDisplayToCutout(getContext())) {
            CutoutUtil.adaptCutoutAboveAndroidP(getContext(), true);
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, GslHybridStandardController.class);
        // Routed by view id: the back ids finish the activity found from this view's context, and
        // replay passes true to the player's replay.
        if (v.getId() == R.id.iv_play) {
            doPauseResume();
        } else if (v.getId() == R.id.back || v.getId() == R.id.back_complete) {
            PlayerUtils.scanForActivity(getContext()).finish();
        } else if (v.getId() == R.id.iv_replay) {
            mMediaPlayer.replay(true);
        } else if (v.getId() == R.id.speedFl) {
            // Speed taps are only forwarded; choosing a speed is left to the listener.
            if (onSpeedClickListener != null) {
                onSpeedClickListener.onClick();
            }
        }
        MethodInfo.onClickEventEnd();
    }


    /**
     * Gesture callbacks from the base class are accepted but ignored, and double taps are not
     * consumed.
     */
    @Override
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {

    }

    @Override
    public void onStartSlide() {

    }

    @Override
    public void onStopSlide() {

    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public void onBrightnessChange(int percent) {

    }

    @Override
    public void onVolumeChange(int volumePercent) {

    }

    public interface OnSpeedClickListener {
        void onClick();
    }

    public void setSpeedText(float speed) {
        // A speed of 1.0 shows the default speed label; any other speed shows its float text, so
        // 1.5 gives 1.5X.
        if (speed == 1.0f) {
            mSpeedTv.setText("倍速");
        } else {
            mSpeedTv.setText(speed + "X");
        }
    }

    public void setOnSpeedClickListener(OnSpeedClickListener onSpeedClickListener) {
        this.onSpeedClickListener = onSpeedClickListener;
    }
}
