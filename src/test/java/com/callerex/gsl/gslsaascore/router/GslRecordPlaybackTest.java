package com.callerex.gsl.gslsaascore.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.gslsaascore.player.record.GslRecordPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import host.AppHost;

/**
 * Playback of a finished lesson in a room older than 3.4.0: the live SDK's router, opened as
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
    }

    /** The router with the parameters the app server signs for the student, as GsLiveManager.start opens it. */
    private static Activity router(int roomId) {
        GslRouterTest.grantRoomPermissions();
        return GslRouterTest.router(GslRouterTest.signed(roomId));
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
