package com.callerex.gsl.gslsaascore.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource;
import com.callerex.gsl.gslsaascore.GsLiveManager;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.gslsaascore.player.record.GslRecordPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;
import backend.LiveRoutes;
import host.AppHost;

/**
 * G6 (playback of a finished lesson in a room older than 3.4.0): the live SDK's router, opened as
 * the facade opens it, enters the room, finds the live ended and asks for its recordings; the
 * latest recording decides: once its file is made the record player opens with the room's
 * parameters, while it is still being made the router shows "回放生成中" and opens nothing (even
 * though an earlier recording of the same live is made).
 */
@RunWith(RobolectricTestRunner.class)
public class GslRecordPlaybackTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
        GsLiveManager.getInstance().initConfig(backend.baseUrl() + "gsl");
    }

    /** The router with the parameters the app server signs for the student, as GsLiveManager.start opens it. */
    private static Activity router(int roomId) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT);
        LiveParams p = new LiveParams();
        p.appId = String.valueOf(LiveRoutes.APP_ID);
        p.roomId = String.valueOf(roomId);
        p.liveId = "8" + roomId;
        p.userId = "S10001";
        p.userName = "小明";
        p.role = "2";
        p.random = "r" + System.nanoTime();
        p.expire = System.currentTimeMillis() / 1000 + 3600;
        p.tokenExpire = String.valueOf(p.expire);
        p.requestId = "req-1";
        p.sign = LiveRoutes.sign(LiveRoutes.APP_ID, p.expire, p.random, 2, roomId, p.expire, "S10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GslRouterActivity.class);
        intent.putExtra(GsLiveManager.LIVEPARAMS, p);
        return Robolectric.buildActivity(GslRouterActivity.class, intent).setup().get();
    }

    @Test
    public void endedOldRoomOpensTheRecordPlayerOnlyWhenItsLatestRecordingIsMade() {
        Activity made = router(700104);

        assertTrue(AppHost.await(() -> Shadows.shadowOf(made).peekNextStartedActivity() != null));
        Intent player = Shadows.shadowOf(made).getNextStartedActivity();
        assertEquals(GslRecordPlayerActivity.class.getName(), player.getComponent().getClassName());
        GslHybridDataSource source = (GslHybridDataSource) player.getSerializableExtra(GslRouterActivity.RECORD_PLAYER_PARAMS);
        assertEquals("700104", source.roomid);
        assertEquals("8700104", source.liveid);
        assertEquals("S10001", source.userflag);
        assertEquals("第3讲 小数的意义", source.title);
        // the room token the router was given at login, which the recordings were asked with
        assertEquals(backend.callsTo("/record/getRecordFile").get(0).query.get("token"), source.token);
        assertTrue(made.isFinishing());
        com.callerex.gsl.common.config.GslGlobalConfigurator.getInstance().release();

        Activity recording = router(700105);

        View uploading = recording.findViewById(R.id.ll_playback_uploading);
        assertTrue(AppHost.await(() -> uploading.getVisibility() == View.VISIBLE));
        assertTrue(AppHost.texts(uploading).contains("回放生成中"));
        assertEquals(View.GONE, recording.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(2, backend.callsTo("/record/getRecordFile").size());
        assertNull(Shadows.shadowOf(recording).getNextStartedActivity());
    }
}
