package com.callerex.gsl.saas.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callerex.gsl.gsl_saas.R;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import host.AppHost;

/**
 * An ended lesson of a 3.4.0+ room whose playback is not made yet: from the running app the
 * facade opens the router for the ended small-class room 700402; the router opens the small-class
 * playback page, which asks the playback server for the room's playbacks: its only recording is
 * still being made, so the page shows "回放生成中", and a tap on it closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GslSaasPlaybackTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** The playback page the router started, built and shown. */
    private static ActivityController<GslSaasPlayback1V6Activity> opened(Activity router) {
        Intent next = Shadows.shadowOf(router).getNextStartedActivity();
        assertEquals(GslSaasPlayback1V6Activity.class.getName(), next.getComponent().getClassName());
        ActivityController<GslSaasPlayback1V6Activity> c = Robolectric.buildActivity(GslSaasPlayback1V6Activity.class, next).setup();
        AppHost.idle();
        return c;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void endedLessonWhosePlaybackIsBeingMadeSaysSo() throws Exception {
        Activity router = GslRouterTest.startedFromApp(700402);
        ActivityController<GslSaasPlayback1V6Activity> c = opened(router);
        View screen = c.get().getWindow().getDecorView();
        assertTrue(AppHost.await(() -> screen.findViewById(R.id.tv_error_text) != null));
        assertEquals(1, backend.callsTo("/playback/list").size());
        assertEquals("回放生成中", text(screen, R.id.tv_error_text));
        assertEquals(null, screen.findViewById(R.id.tv_video_position));
        ((View) screen.findViewById(R.id.tv_error_text).getParent()).performClick();
        assertTrue(c.get().isFinishing());
        GslRouterTest.leaveRoom();
    }
}
