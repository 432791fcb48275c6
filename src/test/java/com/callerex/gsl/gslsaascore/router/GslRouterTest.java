package com.callerex.gsl.gslsaascore.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.gslsaascore.GsLiveManager;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.manager.live.GslLiveManager;
import com.callerex.gsl.manager.room.GslRoomManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.LiveRoutes;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;

/**
 * Router rules: the live SDK's router page, opened as the facade opens it, picks the page by
 * what the room server says — an ended room opens its playback, a room older than 3.4.0 goes
 * through room entry and live status, where a one-to-one room that already has a student is
 * refused; a login the server refuses shows its reason, and missing device permissions close it.
 */
@RunWith(RobolectricTestRunner.class)
public class GslRouterTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static android.app.Application started;

    /** The app started as a signed-in user starts it (once per test): its start sets up the live SDK and its host. */
    public static void appStarted() {
        if (started == RuntimeEnvironment.getApplication()) return;
        started = RuntimeEnvironment.getApplication();
        try {
            AppHost.startLoggedIn();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        AppHost.idle(1500);
    }

    @Before
    public void permissions() {
        grantRoomPermissions();
    }

    /** The device permissions the router asks for, granted. */
    public static void grantRoomPermissions() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** The parameters the app server signs for student S10001 in a room (live id "8" + room id). */
    public static LiveParams signed(int roomId) {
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
        return p;
    }

    /** In the running app, the router opened with these parameters, as GsLiveManager.start opens it. */
    public static Activity router(LiveParams p) {
        appStarted();
        // (the pages the app's start opened are left unopened)
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GslRouterActivity.class);
        intent.putExtra(GsLiveManager.LIVEPARAMS, p);
        return Robolectric.buildActivity(GslRouterActivity.class, intent).setup().get();
    }

    /** The router opened for a room with the signed parameters, once it has opened its page and closed. */
    public static Activity routed(int roomId) {
        grantRoomPermissions();
        Activity router = router(signed(roomId));
        assertTrue(AppHost.await(() -> Shadows.shadowOf(router).peekNextStartedActivity() != null));
        assertTrue(router.isFinishing());
        return router;
    }

    /** From the running app, the facade (as the app's live dispatcher calls it) opens the router for a room: the router, once it has opened its page. */
    public static Activity startedFromApp(int roomId) throws Exception {
        grantRoomPermissions();
        appStarted();
        Activity main = AppHost.startedPage(MainActivity.class);
        GsLiveManager.getInstance().start(main, signed(roomId));
        Activity router = AppHost.startedPage(GslRouterActivity.class);
        assertTrue(AppHost.await(() -> Shadows.shadowOf(router).peekNextStartedActivity() != null));
        return router;
    }

    /** Leaving the room as the room page's onDestroy does (the managers are process-wide). */
    public static void leaveRoom() {
        GslLiveManager.getInstance().destroy();
        GslRoomManager.getInstance().destroy();
        GslGlobalConfigurator.getInstance().release();
    }

    @After
    public void leave() {
        GslRoomManager.getInstance().destroy();
        GslGlobalConfigurator.getInstance().release();
    }

    /** The router with the parameters the app server signs for the student, as GsLiveManager.start opens it. */
    private static Activity router(int roomId, boolean tampered) {
        LiveParams p = signed(roomId);
        if (tampered) p.random = p.random + "x";
        return router(p);
    }

    @Test
    public void endedRoomOpensItsPlayback() {
        Activity router = router(700002, false);

        assertTrue(AppHost.await(() -> Shadows.shadowOf(router).peekNextStartedActivity() != null));
        assertEquals("com.callerex.gsl.saas.playback.GslSaasPlayback1V6Activity",
                Shadows.shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        assertTrue(router.isFinishing());
    }

    @Test
    public void oldOneToOneRoomWithAnotherStudentIsRefused() {
        Activity router = router(700003, false);

        assertTrue(AppHost.await(() -> AppHost.dialog() != null));
        assertEquals(1, backend.callsTo("/room/entry").size());
        assertEquals(1, backend.callsTo("/live/get").size());
        Dialog d = AppHost.dialog();
        assertEquals("当前直播间已有学生，请稍后进入", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, Shadows.shadowOf(router).getNextStartedActivity());
        ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(router::isFinishing));
    }

    @Test
    public void refusedLoginShowsTheReason() {
        Activity router = router(700001, true);

        View error = router.findViewById(R.id.ll_error);
        assertTrue(AppHost.await(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("签名校验失败", ((TextView) router.findViewById(R.id.tvNetErrorTip)).getText().toString());
        assertTrue(AppHost.shows(router.findViewById(R.id.tvRetry), "重试"));
        assertEquals(View.GONE, router.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(null, Shadows.shadowOf(router).getNextStartedActivity());
    }

    @Test
    public void missingMicrophonePermissionClosesTheRouter() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        int logins = backend.callsTo("/room/login").size();

        Activity router = router(700001, false);

        assertTrue(router.isFinishing());
        assertEquals("您拒绝了必要权限，请允许[相机/麦克风/媒体和文件/附近设备权限]", ShadowToast.getTextOfLatestToast());
        AppHost.idle();
        assertEquals(logins, backend.callsTo("/room/login").size());
    }
}
