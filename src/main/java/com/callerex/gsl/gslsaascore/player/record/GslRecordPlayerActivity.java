package com.callerex.gsl.gslsaascore.player.record;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.callerex.gaosil.recordplayer.controller.GslHybridStandardController;
import com.callerex.gaosil.recordplayer.view.GslHybridPlayView;
import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource;
import com.callerex.gsl.gslsaascore.router.GslRouterActivity;

/**
 * Record playback page of rooms older than 3.4.0. GslRouterActivity opens it with the
 * GslHybridDataSource under extra "RecordPlayerParams"; the record player's view plays the
 * lesson's recordings with its standard controller and the lesson's title.
 */
public class GslRecordPlayerActivity extends FragmentActivity {

    private GslHybridPlayView playView;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GslHybridDataSource source = (GslHybridDataSource) getIntent().getSerializableExtra(GslRouterActivity.RECORD_PLAYER_PARAMS);
        playView = new GslHybridPlayView(this);
        setContentView(playView);
        GslHybridStandardController controller = new GslHybridStandardController(this);
        playView.setVideoController(controller);
        if (source == null) {
            finish();
            return;
        }
        controller.setTitle(source.title);
        playView.setRoominfo("房间号：" + source.roomid);
        playView.setDataSource(source);
        playView.start();
        started = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (started) playView.release();
    }
}
