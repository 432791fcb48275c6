/*
 * Full-screen playback activity. It reads PlayerParams from the launching intent and builds a
 * GslHybridStandardController with the title and an event listener. It then gives GslVideoView a
 * playback source made of a token, room ids and playback ids, and starts it. Later lifecycle
 * callbacks pass resume, pause, release and back presses on to the video view. Most lifecycle
 * steps are wrapped in ActivityInfo trace calls.
 */
package com.callerex.gsl.gslsaascore.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.callerex.gaosil.listener.ControllEventListener;
import com.callerex.gaosil.listener.OnVideoViewStateChangeListener;
import com.callerex.gaosil.model.ProgressInfo;
import com.callerex.gaosil.model.media_resource.PlaybackMediaResource;
import com.callerex.gaosil.player.view.GslVideoView;
import com.callerex.gaosil.recordplayer.controller.GslHybridStandardController;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.gslsaascore.router.PlayerParams;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;

public class GslPlayerActivity extends Activity {

    private GslVideoView mVideoView;

    private GslHybridStandardController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after init, so the measured span covers
        // layout inflation and player setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        //全屏且保持屏幕常亮
        try {
            // requestWindowFeature has to run before setContentView, which is why this block comes
            // first; if it fails, the exception is swallowed and the activity still opens, only
            // not full screen.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }

        setContentView(R.layout.gsl_sass_core_activity_gsl_player);
        mVideoView = (GslVideoView) findViewById(R.id.player);
        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init() {
        // When the launcher supplies no "PlayerParams" extra, the method returns before any
        // controller or source is set, and only the bare layout is shown.
        PlayerParams playerParams = (PlayerParams) getIntent().getSerializableExtra("PlayerParams");
        if (playerParams == null) {
            return;
        }
        controller = new GslHybridStandardController(this);
        controller.setTitle(playerParams.playerTitle);
        controller.addControllEventListener(mControllEventListener);
        // The controller is attached before the data source is set and playback starts.
        mVideoView.setVideoController(controller);

        initData(playerParams);
        // Added before start so the state changes that start triggers reach the listener.
        mVideoView.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);

        mVideoView.start();
    }

    /**
     * Copies each id array element by element into a new array of the same length, so the resource
     * shares no array with PlayerParams; both arrays must be non-null, and an empty one gives an
     * empty copy.
     */
    private void initData(PlayerParams playerParams) {
        PlaybackMediaResource mediaResource = new PlaybackMediaResource();
        mediaResource.token = playerParams.token;
        mediaResource.roomIds = new String[playerParams.roomIds.length];
        for (int i = 0; i < playerParams.roomIds.length; i++) {
            mediaResource.roomIds[i] = playerParams.roomIds[i];
        }
        mediaResource.playbackIds = new String[playerParams.playbackIds.length];
        for (int i = 0; i < playerParams.playbackIds.length; i++) {
            mediaResource.playbackIds[i] = playerParams.playbackIds[i];
        }
        mVideoView.setPlaybackDataSource(mediaResource);
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // The null checks here and below cover a layout without a view of that id, where
        // findViewById returns null.
        if (mVideoView != null)
            mVideoView.resume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        if (mVideoView != null)
            mVideoView.pause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // The player is released after the framework's own teardown.
        super.onDestroy();
        if (mVideoView != null)
            mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // When the video view reports it handled back, the activity stays open; otherwise the
        // default back action runs.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after super.finish.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        // Stop is traced only once, after super, while start, restart, resume and pause are traced
        // before and after.
        super.onStop();
        ActivityInfo.stopActivity();
    }

    /**
     * Registered in init; it receives play-state codes, play errors and stall reports from the
     * video view.
     */
    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                default:
                    break;
            }
        }

        @Override
        public void onPlayError(int what, String msg) {

        }

        @Override
        public void onStuckOccur(String clientIp, long ts, long bufferTime) {

        }
    };

    //控制器事件回调
    private ControllEventListener mControllEventListener = new ControllEventListener() {


        @Override
        public void onSeekStop() {
        }

        @Override
        public void onProgressChange(ProgressInfo progressInfo) {
        }
    };


}
