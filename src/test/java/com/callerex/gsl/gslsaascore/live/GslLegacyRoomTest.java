package com.callerex.gsl.gslsaascore.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.gslsaascore.GsLiveManager;
import com.callerex.gsl.gslsaascore.router.GslRouterActivity;
import com.callerex.gsl.gslsaascore.router.LiveParams;
import com.callerex.gsl.manager.room.GslRoomManager;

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
import soldador.com.jion.studentapp.main.MainActivity;

/**
 * G5: the legacy live rooms (rooms older than 3.4.0). From the running app the live SDK facade
 * opens its router for a living one-to-many room of version 3.2.0: the router logs in, finds the
 * room old, enters it through room/entry and asks live/get for its status, then opens the
 * one-to-many "skin" room page with the live's status, name and room token; a one-to-one room
 * (mode 101) with no other student opens the legacy one-to-one page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GslLegacyRoomTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    /** The parameters the app server signs for student S10001 in a room (live id "8" + room id). */
    private static LiveParams signed(int roomId) {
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

    @Test
    public void oldRoomsOpenTheLegacyOneToManyAndOneToOnePages() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT);
        AppHost.startLoggedIn();
        AppHost.idle(1500);
        Activity main = AppHost.startedPage(MainActivity.class);
        GsLiveManager.getInstance().initConfig(backend.baseUrl() + "gsl");

        // the facade, as the app's live dispatcher calls it, opens the router for room 700204
        GsLiveManager.getInstance().start(main, signed(700204));
        Activity router = AppHost.startedPage(GslRouterActivity.class);
        assertTrue(AppHost.await(() -> Shadows.shadowOf(router).peekNextStartedActivity() != null));
        Intent page = Shadows.shadowOf(router).getNextStartedActivity();
        assertEquals("com.callerex.gsl.gslsaascore.live.skin.GslLiveSkinActivity", page.getComponent().getClassName());
        assertTrue(router.isFinishing());

        // it went the old way: login, then room entry with the signed parameters and the room token, then live status
        assertEquals(1, backend.callsTo("/room/entry").size());
        BackendServer.Call entry = backend.callsTo("/room/entry").get(0);
        assertEquals("700204", entry.param("roomId"));
        assertEquals("S10001", entry.param("userId"));
        assertEquals(1, backend.callsTo("/live/get").size());
        LiveParams living = (LiveParams) page.getSerializableExtra(GslRouterActivity.LIVING_PARAMS);
        assertEquals(2, living.status);
        assertEquals("第3讲 图形面积", living.liveTitle);
        assertEquals(entry.param("token"), living.token);

        // a one-to-one room of 3.3.9 where no other student sits opens the legacy one-to-one page
        GslGlobalConfigurator.getInstance().release();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GslRouterActivity.class);
        intent.putExtra(GsLiveManager.LIVEPARAMS, signed(700205));
        Activity router2 = Robolectric.buildActivity(GslRouterActivity.class, intent).setup().get();
        assertTrue(AppHost.await(() -> Shadows.shadowOf(router2).peekNextStartedActivity() != null));
        Intent page2 = Shadows.shadowOf(router2).getNextStartedActivity();
        assertEquals("com.callerex.gsl.gslsaascore.live.GSLLive1V1Activity", page2.getComponent().getClassName());
        LiveParams oneToOne = (LiveParams) page2.getSerializableExtra("PARAMS");
        assertEquals("一对一 第3讲 方程", oneToOne.liveTitle);
        assertEquals(2, oneToOne.status);
        GslRoomManager.getInstance().destroy();
    }
}
